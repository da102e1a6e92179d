/*
 * Registers the login flow's destinations in a Compose navigation graph: an authentication hub
 * that watches the login state, a login screen picked by the concrete auth manager type, member
 * and invitation logins, and blocking dialogs for invalid, deactivated or rights-lacking users.
 * Control passes between them only through navController.navigate calls that pop back to the
 * graph's own route, so the back stack stays shallow. A logged-out state at the hub leads to the
 * login destination, and each successful login returns to the hub, where InitializingScreen runs
 * and ends in onLoginComplete or one of the dialog destinations.
 */
package com.calvelio.oneclick.common.authentication.view.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.calvelio.oneclick.common.authentication.model.IdentityLoginErrorMessageFactory
import com.calvelio.oneclick.common.authentication.view.compose.DeactivatedUserScreen
import com.calvelio.oneclick.common.authentication.view.compose.IdentityLoginScreen
import com.calvelio.oneclick.common.authentication.view.compose.InitializingScreen
import com.calvelio.oneclick.common.authentication.view.compose.InvalidUserScreen
import com.calvelio.oneclick.common.authentication.view.compose.InvitationIdentityLoginScreen
import com.calvelio.oneclick.common.authentication.view.compose.LoginScreen
import com.calvelio.oneclick.common.authentication.view.compose.MissingAppRightsScreen
import com.calvelio.oneclick.common.authentication.view.compose.TenantIdentityLoginScreen
import com.calvelio.oneclick.common.authentication.view.compose.LocalAuthenticationManagerProvider
import com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel
import com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel
import com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel
import com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.core.datasource.authentication.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps

/**
 * Registers the authentication and login destinations.
 *
 * @param onLoginComplete triggered when user is successfully logged in
 */

internal fun NavGraphBuilder.login(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    appIconId: Int,
    forApp: OneClickApps,
    finishActivity: () -> Unit,
    navigateToProfileSwitch: () -> Unit = {},
    navigateToLogin: () -> Unit = {
        navController.navigate(LoginDirections.login.destination) {
            // The graph must have a route, or the !! throws; without inclusive the root entry
            // stays and everything above it is removed, and launchSingleTop keeps a second login
            // entry from stacking when login is already on top.
            popUpTo(navController.graph.route!!)
            launchSingleTop = true
        }
    },
    onMemberLoginFailed: (Throwable) -> Unit = {},
    onLogout: () -> Unit,
    onLoginComplete: () -> Unit,
) {
    // Hub destination that every successful login path comes back to; it shows nothing itself
    // until the user is logged in.
    composable(route = AuthDirections.authentication.destination) {
        // The handler is passed enabled = false, so it does not intercept back presses here; every
        // destination below repeats this same call.
        BackHandler(enabled = false, finishActivity)
        val authManagerProvider = LocalAuthenticationManagerProvider.current
        // The synchronous isUserLoggedIn() is the initial value, so the first composition already
        // knows the real state; a false default would make the effect below send a logged-in user
        // to login before the flow emits.
        val isUserLoggedIn by authManagerProvider.isUserLoggedInAsFlow
            .collectAsStateWithLifecycle(authManagerProvider.isUserLoggedIn())

        // Reacts to changes of the login state.
        LaunchedEffect(isUserLoggedIn) {
            // LaunchedEffect is keyed on the login state, so it restarts on every change, e.g. a
            // logout while initializing turns the value false and triggers navigateToLogin.
            loginStateEffect(
                navigateToLogin = navigateToLogin,
                isUserLoggedIn = isUserLoggedIn,
            )
        }
        // Only a logged-in user gets InitializingScreen; for a logged-out one the effect above
        // does the navigation and the hub stays empty.
        if (isUserLoggedIn) {
            InitializingScreen(
                forApp = forApp,
                authenticationManager = authManagerProvider,
                onInitialized = onLoginComplete,
                onUserDeactivated = {
                    navController.navigate(
                        LoginDirections.deactivatedUser.create(
                            it,
                        ).destination,
                    ) {
                        // Pops to the graph root, not inclusive, so the deactivated-user dialog
                        // sits directly on the root and initialization is not left underneath it.
                        popUpTo(navController.graph.route!!)
                        launchSingleTop = true
                    }
                },
                onInvalidUser = { memberType, singOut ->
                    navController.navigate(
                        LoginDirections.invalidUser.create(memberType, singOut).destination,
                    ) {
                        // Same popping rule as the deactivated case, so the invalid-user screen
                        // replaces the hub rather than stacking on top of it.
                        popUpTo(navController.graph.route!!)
                        launchSingleTop = true
                    }
                },
            )
        } else {
            /* No-op. */
        }
    }
    composable(
        route = LoginDirections.invalidUser.destination,
        arguments = LoginDirections.invalidUser.arguments,
    ) { navBackStackEntry ->
        BackHandler(enabled = false, finishActivity)
        // A missing or null arguments bundle counts as false, which routes the change-profile
        // action to logout below.
        val profileSelectionEnabled = navBackStackEntry.arguments?.getBoolean(
            "switchProfileEnabled",
        ) ?: false
        // Decides what "change profile" does: profile switch when enabled, otherwise logout; the
        // avatar click always opens profile switch regardless of this flag.
        val onLoggedOut = if (profileSelectionEnabled) {
            navigateToProfileSwitch
        } else {
            onLogout
        }
        // The memberType argument must be present and of this type, otherwise the cast throws
        // while composing this destination.
        InvalidUserScreen(
            navController = navController,
            appIconId = appIconId,
            memberType = navBackStackEntry.arguments?.get("memberType") as MemberType,
            onAvatarClick = navigateToProfileSwitch,
            onChangeProfile = onLoggedOut,
        )
    }
    composable(
        route = LoginDirections.login.destination,
    ) {
        // Plain login destination; the UI depends on which auth manager implementation the
        // composition local supplies.
        BackHandler(enabled = false, finishActivity)
        val context = LocalContext.current
        // Branches on the concrete manager class; if the provider is neither of these types, this
        // destination renders nothing.
        when (val authManagerProvider = LocalAuthenticationManagerProvider.current) {
            is AocStandardAuthManager -> {
                LoginScreen(
                    appIconId = appIconId,
                    forApp = forApp,
                    viewModel = hiltViewModel<LoginViewModel>(),
                    onLoggedIn = {
                        navController.navigate(route = AuthDirections.authentication.destination) {
                            // Inclusive popping clears the whole graph including its root, so
                            // after login the hub is the only entry of this graph and back cannot
                            // return to the login form.
                            popUpTo(navController.graph.route!!) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    },
                )
            }

            is AocIdentityAuthManager -> {
                // The identity login screen gets explicit status and navigation bar insets; the
                // standard login screen receives no such modifier here.
                val innerModifier = Modifier
                    .statusBarsPadding()
                    .navigationBarsPadding()
                TenantIdentityLoginScreen(
                    modifier = innerModifier,
                    appIconId = appIconId,
                    authManager = authManagerProvider,
                    viewModel = hiltViewModel<TenantIdentityLoginViewModel>(),
                    onLoggedIn = {
                        navController.navigate(route = AuthDirections.authentication.destination) {
                            popUpTo(navController.graph.route!!) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    },
                )
            }
        }
    }
    composable(
        route = LoginDirections.loginMember.destination,
        arguments = LoginDirections.loginMember.arguments,
    ) { backstack ->
        BackHandler(enabled = false, finishActivity)
        // The memberId argument is required; a missing bundle or value throws through the !!
        // operators.
        val memberUserName = backstack.arguments!!.getString("memberId")!!
        val context = LocalContext.current
        when (val authManagerProvider = LocalAuthenticationManagerProvider.current) {
            is AocStandardAuthManager -> {
                // With the standard manager the member login path is not offered, so this
                // destination just removes itself from the back stack.
                navController.popBackStack()
            }
            is AocIdentityAuthManager -> {
                // Both the dialog flag and its text are saved state, so a shown error dialog and
                // its message survive activity recreation.
                val isDialogVisible = rememberSaveable { mutableStateOf(false) }
                val errorDialogData =
                    rememberSaveable { mutableStateOf(MessageData("", "")) }
                // While the error dialog is visible the login screen leaves the composition, so it
                // is not shown behind the error; it comes back only if the flag turns false.
                if (!isDialogVisible.value) {
                    IdentityLoginScreen(
                        memberId = memberUserName,
                        authManager = authManagerProvider,
                        viewModel = hiltViewModel<IdentityLoginViewModel>(),
                        onError = {
                            if (it is LoginAbortedException) {
                                // Login was aborted, so return to the start of the graph.
                                navController.navigate(
                                    route = navController.graph.route!!,
                                ) {
                                    // Navigating to the graph's own route with non-inclusive
                                    // popping returns to the graph's start without leaving a
                                    // duplicate of it on the stack.
                                    popUpTo(navController.graph.route!!) {
                                        inclusive = false
                                    }
                                    launchSingleTop = true
                                }
                            } else {
                                // Member logins use the profile-switch wording for their error
                                // text, unlike the invitation path below, which calls create.
                                errorDialogData.value = IdentityLoginErrorMessageFactory
                                    .createForProfileSwitch(context, it)
                                isDialogVisible.value = true
                            }
                            onMemberLoginFailed(it)
                        },
                        onLoggedIn = {
                            navController.navigate(
                                route = AuthDirections.authentication.destination,
                            ) {
                                // Same inclusive pop as the plain login, so success leaves only
                                // the hub in this graph.
                                popUpTo(navController.graph.route!!) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                            }
                        },
                    )
                }
                // The dialog is always composed and reads the shared flag; pressing OK sends the
                // user back to the graph's start.
                MessageDialog(
                    showDialog = isDialogVisible,
                    messageType = MessageType.Error,
                    messageData = errorDialogData.value,
                    positiveButton = DialogButton.OK {
                        navController.navigate(
                            route = navController.graph.route!!,
                        ) {
                            popUpTo(navController.graph.route!!) {
                                inclusive = false
                            }
                            launchSingleTop = true
                        }
                    },
                )
            }
        }
    }
    composable(
        route = LoginDirections.loginInvitation.destination,
        arguments = LoginDirections.loginInvitation.arguments,
    ) { backstack ->
        BackHandler(enabled = false, finishActivity)
        // The invitation arrives as a JSON string argument; a missing bundle or value throws
        // through the !! operators before parsing.
        val invitationData = InvitationData.fromJson(
            value = backstack.arguments!!.getString(
                "invitationData",
            )!!,
        )
        val context = LocalContext.current
        when (val authManagerProvider = LocalAuthenticationManagerProvider.current) {
            is AocStandardAuthManager -> {
                // As with member login, the standard manager skips this flow and pops the
                // destination.
                navController.popBackStack()
            }
            is AocIdentityAuthManager -> {
                val isDialogVisible = rememberSaveable { mutableStateOf(false) }
                val errorDialogData =
                    rememberSaveable { mutableStateOf(MessageData("", "")) }
                if (!isDialogVisible.value) {
                    InvitationIdentityLoginScreen(
                        invitationData = invitationData,
                        authManager = authManagerProvider,
                        viewModel = hiltViewModel<InvitationIdentityLoginViewModel>(),
                        onError = {
                            if (it is LoginAbortedException) {
                                // Login was aborted, so return to the start of the graph.
                                navController.navigate(
                                    route = navController.graph.route!!,
                                ) {
                                    popUpTo(navController.graph.route!!) {
                                        inclusive = false
                                    }
                                    launchSingleTop = true
                                }
                            } else {
                                // Invitation errors use the general message factory; unlike member
                                // login, failures are not passed to onMemberLoginFailed.
                                errorDialogData.value = IdentityLoginErrorMessageFactory
                                    .create(context, it)
                                isDialogVisible.value = true
                            }
                        },
                        onLoggedIn = {
                            navController.navigate(
                                route = AuthDirections.authentication.destination,
                            ) {
                                popUpTo(navController.graph.route!!) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                            }
                        },
                    )
                }
                // Error dialog for the invitation flow, with the same return-to-start OK action as
                // the member flow.
                MessageDialog(
                    showDialog = isDialogVisible,
                    messageType = MessageType.Error,
                    messageData = errorDialogData.value,
                    positiveButton = DialogButton.OK {
                        navController.navigate(
                            route = navController.graph.route!!,
                        ) {
                            popUpTo(navController.graph.route!!) {
                                inclusive = false
                            }
                            launchSingleTop = true
                        }
                    },
                )
            }
        }
    }
    // Missing application rights screen.
    composable(
        route = LoginDirections.missingAppRights.destination,
        arguments = LoginDirections.missingAppRights.arguments,
    ) { navBackStackEntry ->
        BackHandler(enabled = false, finishActivity)
        // Both arguments have defaults, so a missing flag means logout is offered and a missing
        // user name becomes an empty string.
        val isProfileSwitchEnabled =
            navBackStackEntry.arguments!!.getBoolean("switchProfileEnabled", false)
        val userName =
            navBackStackEntry.arguments!!.getString("userName", "")
        // Tracks the current top back stack entry, starting from this destination's own entry so
        // the first value already matches.
        val currentRoute by navController.currentBackStackEntryFlow.collectAsStateWithLifecycle(navBackStackEntry)
        // The visibility state is rebuilt whenever the top entry changes: true only while this
        // destination is on top, so pushing profile switch above it hides the dialog and returning
        // shows it again.
        val isInSplitScreenDialogShown = remember(currentRoute) {
            mutableStateOf(
                currentRoute.destination.route == LoginDirections.missingAppRights.destination,
            )
        }
        // Without profile switching the right button logs out; with it the right button opens
        // profile switch. Exit and dismissal finish the activity in both cases.
        if (!isProfileSwitchEnabled) {
            MissingAppRightsScreen(
                userName = userName,
                isVisible = isInSplitScreenDialogShown,
                leftButton = DialogButton(
                    textId = R.string.global_exit,
                    action = finishActivity,
                ),
                rightButton = DialogButton(
                    textId = R.string.account_logoutButton,
                    action = onLogout,
                ),
                dismissAction = finishActivity,
            )
        } else {
            MissingAppRightsScreen(
                userName = userName,
                isVisible = isInSplitScreenDialogShown,
                leftButton = DialogButton(
                    textId = R.string.global_exit,
                    action = finishActivity,
                ),
                rightButton = DialogButton(
                    textId = R.string.account_switchUserButton,
                    action = navigateToProfileSwitch,
                ),
                dismissAction = finishActivity,
            )
        }
    }
    // Account deactivated screen.
    composable(
        route = LoginDirections.deactivatedUser.destination,
        arguments = LoginDirections.deactivatedUser.arguments,
    ) { navBackStackEntry ->
        BackHandler(enabled = false, finishActivity)
        // A missing switchProfileEnabled argument defaults to false, so the dialog offers logout
        // instead of a user switch.
        val isProfileSwitchEnabled =
            navBackStackEntry.arguments!!.getBoolean("switchProfileEnabled", false)
        // Watches the top back stack entry so the dialog below can react when another destination
        // is pushed over this one.
        val currentRoute by navController.currentBackStackEntryFlow.collectAsStateWithLifecycle(navBackStackEntry)
        // Rebuilt per top-entry change; the dialog shows only while deactivatedUser is the current
        // route.
        val isInSplitScreenDialogShown = remember(currentRoute) {
            mutableStateOf(
                currentRoute.destination.route == LoginDirections.deactivatedUser.destination,
            )
        }
        // Same button rule as the missing-rights screen: logout unless profile switching is
        // enabled, then switch user; exit and dismiss finish the activity.
        if (!isProfileSwitchEnabled) {
            DeactivatedUserScreen(
                showDeactivatedUserDialog = isInSplitScreenDialogShown,
                negativeButton = DialogButton(
                    textId = R.string.global_exit,
                    action = finishActivity,
                ),
                positiveButton = DialogButton(
                    textId = R.string.account_logoutButton,
                    action = onLogout,
                ),
                dismissAction = finishActivity,
            )
        } else {
            DeactivatedUserScreen(
                showDeactivatedUserDialog = isInSplitScreenDialogShown,
                negativeButton = DialogButton(
                    textId = R.string.global_exit,
                    action = finishActivity,
                )
                , positiveButton = DialogButton(
                    textId = R.string.account_switchUserButton,
                    action = navigateToProfileSwitch,
                ),
                dismissAction = finishActivity,
            )
        }
    }
}

/**
 * Leads a logged-out user to the login; a logged-in user stays for the initialization.
 */
private fun loginStateEffect(
    navigateToLogin: () -> Unit,
    isUserLoggedIn: Boolean,
) {
    // Only the logged-out state acts; a logged-in user is handled by the hub's InitializingScreen,
    // so nothing is done here.
    if (!isUserLoggedIn) {
        navigateToLogin()
    }
}
