/*
 * Builds an extended floating action button labelled with the localized save string. Its colors
 * and label alpha are worked out from the enabled flag on each recomposition.
 */
package com.calvelio.oneclick.libraries.ui.compose.toolbar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.R
import com.calvelio.oneclick.libraries.ui.compose.FloatingActionButtonDefaults

/**
 * An extended save floating action button with colors from [FloatingActionButtonDefaults.buttonColors].
 * Clicks are ignored while it is disabled.
 */
@Composable
fun SaveButton(enabled: Boolean, onSave: () -> Unit) {
    // Order matters here: the end padding is applied inside the 40dp height and minimum-width
    // constraints rather than added to them.
    val modifier = Modifier
        .height(40.dp)
        .widthIn(min = 40.dp)
        .padding(end = 8.dp)

    val colors = FloatingActionButtonDefaults.buttonColors()
    // The State values are read here in composition, so a change in these colors recomposes this
    // whole function, not just the button.
    val backgroundColor = colors.backgroundColor(enabled).value
    val contentColor = colors.contentColor(enabled).value

    val text = stringResource(R.string.global_save)

    // Label alpha follows the flag apart from contentColor: high when enabled, the disabled level
    // otherwise. It is applied only to the text, through LocalContentAlpha.
    val contentAlpha = if (enabled) ContentAlpha.high else ContentAlpha.disabled

    ExtendedFloatingActionButton(
        text = {
            CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
                Text(text = text)
            }
        },
        onClick = { if (enabled) onSave() },
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )
}
