package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.calvelio.oneclick.common.authentication.view.navigation.AuthDirections
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSessionAsFlow
import com.calvelio.oneclick.core.runtime.user.UserSession

/**
 * Composing function allowing to guard authentication for the passed [content] based entry
 * composable.
 * If the user is not ready, navigation moves to the authentication destination, popping the
 * current graph.
 * The content is shown only while the user is ready and a user session is available.
 **/
@Composable
fun RequireAuthentication(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    content: @Composable (UserSession) -> Unit
) = RequireAuthentication(navController = navController, from = backStackEntry, entryContent = content)

/**
 * Composing function allowing to guard authentication for the passed [content] based composable.
 * If the user is not ready, navigation moves to the authentication destination, popping the
 * current graph.
 * The content is shown only while the user is ready and a user session is available.
 **/
@Composable
fun RequireAuthentication(
    navController: NavController,
    content: @Composable () -> Unit
) = RequireAuthentication(navController = navController, from = null, content = content)

@Composable
private fun RequireAuthentication(
    navController: NavController,
    from: NavBackStackEntry? = null,
    entryContent: @Composable (UserSession) -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val manager = LocalAuthenticationManagerProvider.current

    // Both start from a synchronous read, so the first frame already reflects the current state.
    val isUserReady by manager.isUserReadyAsFlow.collectAsStateWithLifecycle(manager.isUserReady())
    val currentSession by manager.userSessionAsFlow().collectAsStateWithLifecycle(manager.userSession())

    // Keyed on readiness and the user id, so the check runs again when readiness changes or
    // another user signs in, not on every recomposition.
    LaunchedEffect(isUserReady, currentSession?.user?.keys?.userId) {
        if (!isUserReady) {
            navController.navigate(AuthDirections.authentication.destination) {
                // Removes the whole current graph, itself included, so back cannot return to
                // guarded screens; the graph must have a route or this throws.
                popUpTo(navController.graph.route!!) {
                    inclusive = true
                }
                // Stops a second authentication destination from stacking if this runs again while
                // it is on top.
                launchSingleTop = true
            }
        }
    }

    VisibleIfAuthenticated(
        visible = isUserReady,
        session = currentSession,
        from = from,
        entryContent = entryContent,
        content = content,
    )
}

@Composable
private fun VisibleIfAuthenticated(
    visible: Boolean,
    session: UserSession?,
    from: NavBackStackEntry?,
    entryContent: @Composable (UserSession) -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // If the user is ready but no session exists yet, nothing is shown and no navigation happens.
    if (visible && session != null) {
        ProvideUserSession(userSession = session) {
            // Only one of the two lambdas runs; a non-null entry selects the entry form.
            if (from != null) entryContent(session) else content()
        }
    }
}
