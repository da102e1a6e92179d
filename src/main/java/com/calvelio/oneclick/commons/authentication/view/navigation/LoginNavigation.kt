/*
 * Registers four navigation destinations for signing in: an authentication check, the invalid-user
 * screen, the login screen and the missing-app-rights screen. Control starts at the authentication
 * destination, which sends a logged-out user to login. A successful login navigates back to the
 * authentication destination, where InitializingScreen either finishes (handing control to
 * onLoginComplete) or routes to the invalid-user screen. Every destination replaces itself when it
 * navigates onward, and every destination's back press finishes the activity rather than walking
 * the back stack.
 */
package com.calvelio.oneclick.commons.authentication.view.navigation

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.calvelio.oneclick.commons.authentication.R
import com.calvelio.oneclick.commons.authentication.view.compose.IdentityLoginScreen
import com.calvelio.oneclick.commons.authentication.view.compose.InitializingScreen
import com.calvelio.oneclick.commons.authentication.view.compose.InvalidUserScreen
import com.calvelio.oneclick.commons.authentication.view.compose.LoginScreen
import com.calvelio.oneclick.commons.authentication.view.compose.MissingAppRightsScreen
import com.calvelio.oneclick.commons.authentication.view.compose.localAuthenticationManagerProvider
import com.calvelio.oneclick.commons.authentication.viewmodel.LoginViewModel
import com.calvelio.oneclick.commons.ui.compose.MessageButton
import com.calvelio.oneclick.commons.ui.compose.MessageDialog
import com.calvelio.oneclick.commons.ui.compose.MessageType
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.core.datasource.user.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.datasource.user.rights.FeatureType
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
fun NavGraphBuilder.login(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    @DrawableRes appIconId: Int,
    forApp: OneClickApps,
    finishActivity: () -> Unit,
    onLogout: () -> Unit,
    onLoginComplete: () -> Unit
) {
    // Entry point of the flow. InitializingScreen is only reached once authenticationManager
    // reports a logged-in user.
    composable(route = AuthDirections.authentication.destination) { backStackEntry ->
        BackHandler { finishActivity() }

        val authenticationManager = localAuthenticationManagerProvider.current
        // remember evaluates isUserLoggedIn once per back stack entry. Returning here from login
        // creates a fresh entry, so the check runs again and sees the new session.
        val navigateToLogin =
            remember { mutableStateOf(!authenticationManager.isUserLoggedIn()) }
        if (navigateToLogin.value) {
            navController.navigate(route = LoginDirections.login.destination) {
                // Removing this entry inclusively keeps a back press on the login screen from
                // landing on a stale authentication check.
                popUpTo(backStackEntry.destination.id) { inclusive = true }
                launchSingleTop = true
            }
        } else {
            TransparentSystemBars()

            InitializingScreen(
                forApp,
                authenticationManager,
                {
                    // The authentication entry is popped before onLoginComplete runs, so the
                    // host's next screen does not sit on top of it.
                    navController.popBackStack(backStackEntry.destination.id, true)
                    onLoginComplete.invoke()
                },
                { memberType ->
                    navController.navigate(
                        route = LoginDirections.invalidUser.create(memberType).destination
                    ) {
                        popUpTo(backStackEntry.destination.id) { inclusive = true }
                        launchSingleTop = true // put only one instance of the Composable on the BackStack!
                    }
                }
            )
        }
    }

    composable(
        route = LoginDirections.invalidUser.routeWithArguments,
        arguments = LoginDirections.invalidUser.arguments
    ) { backStackEntry ->
        BackHandler { finishActivity() }

        TransparentSystemBars()
        // The member type is the value placed in the route by LoginDirections.invalidUser.create
        // when InitializingScreen rejected the user.
        val memberType = backStackEntry.arguments?.get("memberType") as MemberType
        InvalidUserScreen(appIconId, memberType, onLogout)
    }

    composable(route = LoginDirections.login.destination) { backStackEntry ->
        BackHandler { finishActivity() }

        val authenticationManager = localAuthenticationManagerProvider.current
        // Which login UI appears depends on the concrete manager type. A manager that is neither
        // AocStandardAuthManager nor AocIdentityAuthManager renders nothing on this destination.
        if (authenticationManager is AocStandardAuthManager) {
            TransparentSystemBars()
            val loginViewModel: LoginViewModel = hiltViewModel()

            LoginScreen(appIconId, forApp, authenticationManager, loginViewModel) {
                // On success the flow goes back to the authentication destination, which then runs
                // InitializingScreen for the now logged-in user.
                navController.navigate(
                    route = AuthDirections.authentication.destination
                ) {
                    popUpTo(backStackEntry.destination.id) { inclusive = true }
                    launchSingleTop = true // put only one instance of the Composable on the BackStack!
                }
            }
        } else if (authenticationManager is AocIdentityAuthManager) {
            TransparentSystemBars()
            // These two states live in the composition of this entry and connect the error
            // callback below to MessageDialog.
            val showErrorDialog = remember { mutableStateOf(false) }
            val errorMessage = remember { mutableStateOf("") }
            IdentityLoginScreen(
                authenticationManager,
                { error ->
                    if (error is LoginAbortedException) {
                        // A login the user aborted closes the activity directly instead of showing
                        // an error.
                        finishActivity()
                    } else {
                        // An error without a localized message shows an empty message body.
                        errorMessage.value = error.localizedMessage ?: ""
                        showErrorDialog.value = true
                    }
                }
            ) {
                navController.navigate(
                    route = AuthDirections.authentication.destination
                ) {
                    popUpTo(backStackEntry.destination.id) { inclusive = true }
                    launchSingleTop = true // put only one instance of the Composable on the BackStack!
                }
            }

            // The dialog shows whenever the error callback sets showErrorDialog to true. Its only
            // button finishes the activity, so any non-abort login error also ends the activity.
            MessageDialog(
                showDialog = showErrorDialog,
                messageType = MessageType.Error,
                title = stringResource(id = R.string.messageDialog_error_title),
                message = errorMessage.value,
                primaryButton = MessageButton.OK(finishActivity)
            )
        }
    }

    composable(
        route = LoginDirections.missingAppRights.routeWithArguments,
        arguments = LoginDirections.missingAppRights.arguments
    ) { backStackEntry ->
        BackHandler { finishActivity() }

        TransparentSystemBars()
        // The feature type is read from the route's arguments declared by
        // LoginDirections.missingAppRights. MissingAppRightsScreen gets finishActivity and
        // onLogout as its two ways out.
        val featureType = backStackEntry.arguments?.get("featureType") as FeatureType
        MissingAppRightsScreen(featureType, finishActivity, onLogout)
    }
}
