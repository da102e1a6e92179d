package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.calvelio.oneclick.commons.authentication.view.navigation.AuthDirections
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession

/**
 * Checks if the user is ready.
 * If it is, it will display the given composable [content].
 * If not, it will navigate to the login screen.
 */
@Composable
fun RequireAuthentication(
    navController: NavController,
    from: NavBackStackEntry,
    content: @Composable (NavBackStackEntry) -> Unit
) {
    val authenticationManager = localAuthenticationManagerProvider.current
    if (!authenticationManager.isUserReady()) {
        // Runs during composition and can repeat on recomposition; launchSingleTop keeps one login
        // destination on top.
        navController.navigate(AuthDirections.authentication.destination) {
            launchSingleTop = true
        }
    } else {
        // Assumes a ready user always has a session; a null session throws here.
        ProvideUserSession(authenticationManager.userSession()!!) {
            content(from)
        }
    }
}
