/*
 * Renders a text label and a Material switch in one row that toggles as a whole. The row's
 * toggleable modifier flips a local state and passes the new value to onCheckedChange. The switch
 * only shows that state, and it shares the row's interaction source so presses on the row reach it
 * too.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun SwitchWithLabel(
    label: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = SwitchDefaults.colors()
) {
    // Seeded from checked again whenever checked changes; in between, the row's own toggles drive
    // what the switch shows.
    val internalState = remember(checked) { mutableStateOf(checked) }

    // With indication null, the row draws no ripple of its own, and with enabled false it ignores
    // taps. onValueChange writes the local state before calling the optional callback, so even
    // with a null callback the switch flips on screen and stays that way until checked changes.
    val finalModifier = modifier.toggleable(
        value = internalState.value,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Switch,
        onValueChange = { isEnabled ->
            internalState.value = isEnabled
            onCheckedChange?.invoke(isEnabled)
        }
    )

    Row(modifier = finalModifier, verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 gives the label all the width left over after the spacer and switch, which
        // pushes the switch to the row's end.
        Text(
            label,
            modifier = Modifier.weight(1F)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Toggling is handled by the whole row, so the switch itself has no callback
        Switch(
            checked = internalState.value,
            onCheckedChange = null,
            enabled = enabled,
            interactionSource = interactionSource,
            colors = colors
        )
    }
}
