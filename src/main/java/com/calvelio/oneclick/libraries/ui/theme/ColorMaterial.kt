/*
 * Holds fixed, fully opaque Compose colors; the surface and background entries carry the same
 * value.
 */
package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.ui.graphics.Color

object ColorMaterial {
    val DARK_SURFACE = Color(0xFF121212)
    val DARK_BACKGROUND = Color(0xFF121212)

    val DARK_BLUE = Color(0xFF90B3DE)
    val DARK_RED = Color(0xFFFD9385)
    val DARK_GREEN = Color(0xFFBEDA8B)
    val DARK_ORANGE = Color(0xFFFCC080)
    val DARK_PURPLE = Color(0xFFC883AF)
}
