package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A checkbox with its label to the right. The whole row toggles; the caller owns the checked
 * state and gets every change through onCheckedChange.
 */
@Composable
fun CheckboxWithLabelRight(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = null,
            role = Role.Checkbox,
            onValueChange = onCheckedChange,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Toggling is handled by the whole row, so the checkbox itself has no callback
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            interactionSource = interactionSource,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(label)
    }
}
