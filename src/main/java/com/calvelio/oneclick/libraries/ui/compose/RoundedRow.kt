/*
 * Draws the caller's row content on a flat, pill-shaped surface, with the theme's primary colors
 * by default, and centers the children both ways inside it.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RoundedRow(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    content: @Composable RowScope.() -> Unit,
) {
    // CircleShape rounds each corner by half the shorter side, so a wide surface becomes a
    // capsule; no border and zero elevation keep it flat.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color,
        contentColor = contentColor,
        border = null,
        elevation = 0.dp,
    ) {
        // The padding sits on the inner Row, so the caller's modifier sizes the surface while
        // children stay 8 dp clear of the rounded ends.
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
