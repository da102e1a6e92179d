/*
 * Renders a destination's content only when the current session's user may use the given app, and
 * otherwise navigates away with launchSingleTop. The first overload delegates to the second when
 * the app has a feature type. Without one, it checks only the member type. The second overload
 * also loads user data to check that the feature is supported.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.calvelio.oneclick.commons.authentication.view.navigation.AuthDirections
import com.calvelio.oneclick.commons.authentication.view.navigation.LoginDirections
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.core.datasource.user.rights.FeatureType
import com.calvelio.oneclick.core.datasource.user.rights.isValidFor

@Composable
fun RequireUserAppRights(
    forApp: OneClickApps,
    navController: NavController,
    from: NavBackStackEntry,
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    // Remembered without keys, so this keeps the first feature type even if forApp changes in the
    // same composition.
    val featureType = remember { forApp.featureType }
    if (featureType != null) {
        RequireUserAppRights(
            forApp = forApp,
            featureType = featureType,
            navController = navController,
            from = from,
            content = content,
        )
    } else {
        val session = LocalUserSessionProvider.current

        if (!session.user.keys.memberType.isValidFor(forApp)) {
            navController.navigate(
                route = AuthDirections.authentication.destination,
                builder = { launchSingleTop = true },
            )
        } else {
            content(from)
        }
    }
}

@Composable
fun RequireUserAppRights(
    forApp: OneClickApps,
    featureType: FeatureType,
    navController: NavController,
    from: NavBackStackEntry,
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    val session = LocalUserSessionProvider.current

    // Recomputed only when the user id changes, so a member type change under the same id keeps
    // the stored result.
    val requireLogin = remember(session.user.keys.userId) {
        mutableStateOf(!session.user.keys.memberType.isValidFor(forApp))
    }

    // Resets to false whenever the user id or login requirement changes, so content shows until
    // the effect below finishes loading.
    val requireFeature = remember(session.user.keys.userId, requireLogin.value) {
        mutableStateOf(false)
    }

    // Restarts on the same keys as requireFeature and is the only place that can set it to true.
    LaunchedEffect(session.user.keys.userId, requireLogin.value) {
        // Loads the user's data to check whether the feature is supported.
        val user = session.getUserWithDataOrNull()
        // A valid member type with loaded data lacking the feature gives true. Missing user data
        // gives false, which shows the content.
        requireFeature.value = when {
            requireLogin.value -> false
            user == null -> false
            else -> !user.featureProvider.supportsFeature(featureType)
        }
    }

    when {
        // Navigate to authentication when login is required.
        requireLogin.value -> {
            navController.navigate(
                route = AuthDirections.authentication.destination,
                builder = { launchSingleTop = true },
            )
        }

        requireFeature.value -> {
            navController.navigate(
                route = LoginDirections.missingAppRights.create(featureType).destination,
                builder = { launchSingleTop = true },
            )
        }

        else -> content(from)
    }
}
