/*
 * Holds two ready-made composable lambdas: a Clear icon, and an Error icon tinted with the theme's
 * error colour that runs inside an AnimatedVisibilityScope.
 */
package com.calvelio.oneclick.libraries.ui.compose.datetime

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDatePickerM2 {
    val lambda1: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Clear, contentDescription = "Clear")
    }
    /**
     * The receiver scope lets this lambda be passed straight as animated-visibility content.
     */
    val lambda2: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        Icon(Icons.Filled.Error,"error", tint = MaterialTheme.colors.error)
    }
}
