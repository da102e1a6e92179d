package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color

import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun TransparentSystemBars() {
    val systemUiController: SystemUiController = rememberSystemUiController()
    // Read during composition, so a switch between light and dark themes recomposes and updates
    // the icons.
    val useDarkIcons = MaterialTheme.colors.isLight
    // Runs after every successful composition, so the bar colors are set again with the current
    // icon shade.
    SideEffect {
        // Update all of the system bar colors to be transparent, and use
        // dark icons if we're in light theme
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = useDarkIcons
        )
    }
}
