package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.calvelio.oneclick.common.authentication.view.navigation.AuthDirections
import com.calvelio.oneclick.common.authentication.view.navigation.LoginDirections
import com.calvelio.oneclick.core.datasource.user.domain.model.switchableProfiles
import com.calvelio.oneclick.core.datasource.user.rights.isValidFor
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.configurations.app.features
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

@Composable
public fun RequireUserAppRights(
    forApp: OneClickApps,
    navController: NavController,
    from: NavBackStackEntry,
    content: @Composable (NavBackStackEntry) -> Unit
) {
    // if the app has known rights, check for them
    val features = remember { forApp.features }
    if (features.isNotEmpty()) {
        return RequireUserAppRights(
            forApp,
            features, // check for rights
            navController,
            from,
            content
        )
    } // otherwise check the member type against the app directly
    val session = LocalUserSessionProvider.current
    if (session.user.keys.memberType.isValidFor(forApp)) {
        content(from)
    } else {
        // Runs in an effect, once while this branch stays in composition; launchSingleTop keeps one
        // authentication entry on top.
        LaunchedEffect(Unit) {
            navController.navigate(AuthDirections.authentication.destination) {
                popUpTo(navController.graph.route!!) { inclusive = true }
                launchSingleTop = true
            }
        }
    }
}

@Composable
public fun RequireUserAppRights(
    forApp: OneClickApps,
    appFeatures: List<FeatureType>,
    navController: NavController,
    from: NavBackStackEntry,
    content: @Composable (NavBackStackEntry) -> Unit
) {
    val session = LocalUserSessionProvider.current
    // The user is invalid if their member type is not valid for the app
    val id = session.user.keys.userId
    // Remembered per user id, so the member-type check runs again only when a different user is in
    // the session.
    val isInvalidUser = remember(id) { !session.user.keys.memberType.isValidFor(forApp) }
    val userWithData = session.userWithDataAsFlow.collectAsStateWithLifecycle(initialValue = null)
    val showMissingRightsDialog = remember { mutableStateOf(false) }
    LaunchedEffect(id, isInvalidUser, userWithData.value?.featureProvider) {
        // Null user data yields false, so content shows until the feature provider loads;
        // afterwards it is true only for a valid member who supports none of appFeatures.
        showMissingRightsDialog.value =
            isInvalidUser.not() && userWithData.value?.let { !it.featureProvider.supportsAnyFeature(appFeatures) } == true
        when {
            isInvalidUser -> {
                navController.navigate(AuthDirections.authentication.destination) {
                    // Clears the whole back stack, including the graph root, so Back cannot return
                    // to the gated screen.
                    popUpTo(navController.graph.route!!) { inclusive = true }
                    launchSingleTop = true
                }
            }
            showMissingRightsDialog.value -> {
                // switchProfileEnabled is true only when there is at least one switchable profile for this
                // app; null counts as false.
                navController.navigate(
                    LoginDirections.missingAppRights.create(
                        userName = userWithData.value?.nickname ?: "",
                        switchProfileEnabled =
                            userWithData.value.switchableProfiles(forApp)?.isNotEmpty() ?: false
                    ).destination
                ) {
                    launchSingleTop = true
                }
            }
        }
    }
    // Content is withheld while either redirect is pending.
    if (!isInvalidUser && !showMissingRightsDialog.value) {
        content(from)
    }
}
