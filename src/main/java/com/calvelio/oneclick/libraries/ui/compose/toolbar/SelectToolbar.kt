/*
 * Draws a full-width bar for selection mode: a close button that calls onClose, a title that
 * stretches over the free width, and the caller's action buttons at the end, with a divider
 * beneath. Taps on the bar's empty areas are handled by the surface itself rather than by what
 * lies under it.
 */
package com.calvelio.oneclick.libraries.ui.compose.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun SelectToolbar(
    title: String,
    onClose: () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    // Both modifiers pass a null indication, so tapping the bar shows no ripple, and each
    // remembers its own interaction source so that source is kept across recompositions.
    val modifier =
        Modifier.fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
            // consume touch events so they don't fall through to the content below.
            .selectable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                selected = false,
                onClick = {}
            )
    Surface(modifier = modifier) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                Modifier
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.align(Alignment.CenterVertically)
                ) {
                    Icon(imageVector = Icons.Rounded.Close, contentDescription = null)
                }

                // The weight gives the title all the width left after the close button and the
                // actions are measured, which pushes the actions to the end; for example, a 360dp
                // bar with a 48dp button and 96dp of actions leaves 216dp, of which 20dp is start
                // padding, so the text gets 196dp.
                Text(
                    title,
                    Modifier
                        .padding(start = 20.dp)
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.h6.copy(
                        fontWeight = FontWeight.Normal
                    )
                )

                // The actions lambda runs in this inner row's RowScope, so several buttons line up
                // side by side, centered vertically.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                    content = actions,
                )
            }
            // Draws a thin line along the bottom edge of the bar.
            Divider()
        }
    }
}
