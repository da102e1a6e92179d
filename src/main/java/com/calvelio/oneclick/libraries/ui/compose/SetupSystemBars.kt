/*
 * Applies status and navigation bar settings from composition through an Accompanist
 * SystemUiController. Both public composables end in the private helper, which runs inside a
 * SideEffect after each successful recomposition. The transparent variant fixes the color and
 * light icons.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Colors and icon shade default to the theme's background and lightness, so bars follow the theme;
 * the SideEffect reapplies the settings on every recomposition.
 */
@Composable
fun SetupSystemBars(
    controller: SystemUiController = rememberSystemUiController(),
    color: Color = MaterialTheme.colors.background,
    darkIcons: Boolean = MaterialTheme.colors.isLight,
    hideStatusBar: Boolean = false,
) = SideEffect { setupSystemBars(controller, color, darkIcons, hideStatusBar) }

/**
 * Passes darkIcons = false, so icons stay light over whatever content shows through the
 * transparent bars.
 */
@Composable
fun TransparentSystemBars(
    controller: SystemUiController = rememberSystemUiController(),
    hideStatusBar: Boolean = false,
) =
    SetupSystemBars(
        controller = controller,
        color = Color.Transparent,
        darkIcons = false,
        hideStatusBar = hideStatusBar,
    )

private fun setupSystemBars(
    systemUiController: SystemUiController,
    color: Color,
    darkIcons: Boolean,
    hideStatusBar: Boolean,
) {
    // Visibility is set before the color so that the branch below matches the bar that is actually
    // shown.
    systemUiController.isStatusBarVisible = !hideStatusBar
    // With the status bar hidden only the navigation bar gets the color
    if (hideStatusBar) {
        systemUiController.setNavigationBarColor(color, darkIcons, true)
    } else {
        systemUiController.setSystemBarsColor(color, darkIcons, true)
    }
}
