package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

/**
 * This is a single access point for theme values. Material slots come from MaterialTheme, while
 * elevations and specific colors come from CompositionLocals. Each one reflects the nearest
 * provider above the call site.
 */
object WkTheme {

    /**
     * Retrieves the current [Colors] at the call site's position in the hierarchy.
     */
    val colors: Colors
        @Composable
        get() = MaterialTheme.colors

    /**
     * Retrieves the current [Typography] at the call site's position in the hierarchy.
     */
    val typography: Typography
        @Composable
        get() = MaterialTheme.typography

    /**
     * Retrieves the current [Shapes] at the call site's position in the hierarchy.
     */
    val shapes: Shapes
        @Composable
        get() = MaterialTheme.shapes

    /**
     * Retrieves the current [Elevations] at the call site's position in the hierarchy.
     */
    val elevations: Elevations
        @Composable
        get() = LocalElevations.current

    /**
     * Retrieves the current [SpecificColors] at the call site's position in the hierarchy.
     */
    val specificColors: SpecificColors
        @Composable
        get() = LocalSpecificColors.current
}
