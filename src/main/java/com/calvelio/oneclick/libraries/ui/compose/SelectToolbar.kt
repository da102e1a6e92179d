/*
 * Draws a full-width selection toolbar with a close button, a title and caller-supplied action
 * buttons in one row, and a divider beneath. The surface swallows taps itself, and closing is left
 * entirely to the onClose callback the caller passes in.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds no state apart from remembered interaction sources; the caller owns whatever selection
 * state the title and actions reflect, and decides what onClose clears.
 */
@Composable
fun SelectToolbar(
    title: String, onClose: () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    // Each modifier gets its own remembered source so interaction state survives recomposition;
    // with indication set to null, neither shows a ripple when pressed.
    val selectableInteractionSource = remember { MutableInteractionSource() }
    val clickableInteractionSource = remember { MutableInteractionSource() }
    // Empty click handlers keep touches from reaching the content underneath the toolbar
    Surface(
        Modifier
            .fillMaxWidth()
            .clickable(interactionSource = clickableInteractionSource, indication = null) {}
            .selectable(selected = false, interactionSource = selectableInteractionSource, indication = null) {},
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp)) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                ) {
                    Icon(
                        Icons.Filled.Clear,
                        "contentDescription",
                    )
                }
                // weight(1f) makes the title fill whatever width the icon button and actions
                // leave, which pushes the actions row against the end edge.
                Text(
                    text = title, style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Normal),
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                )

                // actions runs in this inner row's RowScope, so any weight or align modifiers that
                // callers use apply within this row, not the outer one.
                Row(
                    Modifier,
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    actions()
                }
            }
            // Sits outside the Row, so it spans the toolbar's full width under the buttons.
            Divider()
        }
    }
}
