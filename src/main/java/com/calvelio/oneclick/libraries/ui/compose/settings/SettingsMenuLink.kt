/*
 * Lays out one clickable settings row inside a Surface, plus a preview of it. The row takes the
 * full width, has padding at start, top and bottom but none at the end, and centres its children
 * vertically. The enabled flag drives both click handling and the content alpha seen by every
 * slot.
 */
package com.calvelio.oneclick.libraries.ui.compose.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.compose.settings.internal.SettingsTexts

/**
 * A settings row with a title, an optional subtitle and an optional trailing element. A disabled
 * row ignores clicks and draws its content at disabled alpha.
 */
@Composable
fun SettingsMenuLink(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subtitle: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Surface supplies the background and the default content colour that the texts draw with.
    Surface {
        // clickable comes before padding, so the ripple and the touch area cover the padded
        // region, not only the content.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, onClick = onClick)
                .padding(start = 24.dp, top = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The alpha is provided around all slots, so a disabled row dims the trailing element
            // as well as the texts.
            CompositionLocalProvider(
                LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.disabled
            ) {
                // Title and subtitle are laid out by SettingsTexts; subtitle may be null.
                SettingsTexts(title = title, subtitle = subtitle)
                // The trailing element is drawn after the texts, only when one is given.
                trailing?.invoke()
            }
        }
    }
}

/**
 * Shows an enabled row with title and subtitle and no trailing element.
 */
@Preview(showBackground = true)
@Composable
internal fun SettingsTextFieldPreview() {
    // The trailing {} binds to onClick, the last parameter, as an empty click handler.
    SettingsMenuLink(
        title = { Text(text = "Title") },
        subtitle = { Text(text = "Value") },
    ) {}
}
