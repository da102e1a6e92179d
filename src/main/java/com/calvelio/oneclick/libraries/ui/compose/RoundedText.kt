/*
 * Shows one string inside a flat, pill-shaped surface that uses the theme's primary colors and the
 * body2 style unless the caller overrides them.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun RoundedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    style: TextStyle = MaterialTheme.typography.body2,
) {
    // The same capsule surface as RoundedRow: CircleShape gives half-height corner radii, and
    // there is no border or elevation.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color,
        contentColor = contentColor,
        border = null,
        elevation = 0.dp,
    ) {
        // The 8 dp horizontal padding keeps the first and last characters off the curved ends, and
        // the caller's modifier applies only to the surface.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = style,
        )
    }
}
