/*
 * Draws a half-transparent overlay that takes every tap, so the elements beneath it cannot be used
 * while it shows. The caller's modifier sets its size and place.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier
) {
    // The scrim is onSurface at 50% alpha, so the screen underneath stays visible but dimmed.
    val scrim = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
    val progressIndicatorColor = MaterialTheme.colors.primary
    // Remembered so recomposition keeps the same source. With indication null, taps leave no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {}, // this handles the click and prevents any interaction with behind elements
        ),
        color = scrim,
        contentColor = progressIndicatorColor,
        elevation = 0.dp,
    ) {}
}

@Preview
@Composable
fun LoadingScreenPreview() {
    OneClickTheme {
        LoadingScreen()
    }
}
