/*
 * Holds the receipt upload screen's UI state: the scaffold, the nav controller and the bottom
 * sheet. It also turns commands from the shared navigation manager into NavController calls. A
 * coroutine launched at construction collects those commands on the main thread and routes each
 * one to a pop, to the crop screen, to a bottom bar tab or to a plain destination. Composable
 * getters read the current back stack entry, looking past dialog destinations, to decide whether
 * the bottom bar and the FABs show. Tab navigation checks the user's rights before opening the
 * capture tab.
 */
package com.calvelio.oneclick.receiptupload.compose

import android.content.res.Resources
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.DialogNavigator
import com.calvelio.oneclick.common.geniusscan.navigation.CropNavigationCommand
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.libraries.architecture.navigation.currentEntryOrPreviousIfFloating
import com.calvelio.oneclick.libraries.architecture.navigation.currentEntryOrPreviousIfFloatingAsState
import com.calvelio.oneclick.libraries.architecture.navigation.navigateToTab
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.common.geniusscan.navigation.navigateToCrop
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptTabs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Remembers one [AppState] for as long as its inputs stay the same.
 */
@Composable
internal fun rememberAppState(
    navigationManager: NavigationManager,
    authenticationManager: AocAuthenticationManager,
    navController: NavHostController,
    bottomSheetState: ModalBottomSheetState,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resources: Resources = LocalContext.current.resources,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) = remember(navigationManager, authenticationManager, navController, bottomSheetState, scaffoldState, resources, coroutineScope) {
    // Each new instance launches its own command collector in init, so a change in any key also
    // starts another collector.
    AppState(scaffoldState, navController, navigationManager, authenticationManager, bottomSheetState, resources, coroutineScope)
}

internal class AppState(
    val scaffoldState: ScaffoldState,
    val navController: NavHostController,
    private val navigationManager: NavigationManager,
    private val authenticationManager: AocAuthenticationManager,
    val bottomSheetState: ModalBottomSheetState,
    private val resources: Resources,
    private val coroutineScope: CoroutineScope,
) {

    // region properties
    val bottomBarTabs = ReceiptTabs.values()
    private val bottomBarRoutes = bottomBarTabs.map { it.route }
    /**
     * Every tab route except Capture shows the bottom bar, so the capture screen is full screen.
     */
    private val routesWithBottomBar = bottomBarTabs.filter { it.route != ReceiptTabs.Capture.route }.map { it.route }
    /**
     * Only the outbox and archived tabs show FABs.
     */
    private val routesWithFabs = bottomBarTabs.filter {
        (it.route == ReceiptTabs.ReceiptOutbox.route) || it.route == ReceiptTabs.Archived.route
    }.map { it.route }

    val shouldShowFab: Boolean
        @Composable
        get() {
            // While a dialog is on top, the entry below it decides, so the FAB stays put behind
            // dialogs. A null route is never in the list, so it yields false.
            val currentRoute = navController.currentEntryOrPreviousIfFloatingAsState(DialogNavigator.Destination::class).value?.destination?.route
            return routesWithFabs.contains(currentRoute)
        }

    val shouldShowBottomBar: Boolean
        @Composable
        get() = routesWithBottomBar.contains(navController.currentEntryOrPreviousIfFloatingAsState(DialogNavigator.Destination::class).value?.destination?.route)
    /**
     * This reads the true top destination, dialogs included, unlike currentRouteOrPreviousIfDialog
     * below.
     */
    val currentRoute: String? get() = navController.currentDestination?.route
    val currentEntry get() = navController.currentBackStackEntry
    val currentRouteOrPreviousIfDialog: String? get() = currentEntryOrPreviousIfDialog?.destination?.route
    val currentEntryOrPreviousIfDialog get() = navController.currentEntryOrPreviousIfFloating(DialogNavigator.Destination::class)
    // endregion

    // region initialization
    init {
        // NavController must be driven from the main thread, so commands are collected on Main for
        // as long as coroutineScope is active. Main.immediate subscribes at once: a command sent
        // before the collector runs would be lost.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            navigationManager.commands.collect {
                Timber.d("Command received")

                // Empty commands are ignored. Pops and crop commands have their own handling, and
                // any other command is treated as a destination to navigate to.
                when (it.command) {
                    is NavigationCommand.Empty -> { }
                    is NavigationCommand.PopBackStack -> {
                        (it.command as? NavigationCommand.PopBackStack)?.options?.let { popUpToOptions ->
                            navController.popBackStack(
                                route = popUpToOptions.route,
                                inclusive = popUpToOptions.inclusive,
                                saveState = popUpToOptions.saveState,
                            )
                        } ?: run {
                            // Without options, simply pop the top entry
                            navController.popBackStack()
                        }
                    }
                    is CropNavigationCommand -> {
                        val cropNavigationCommand = it.command as CropNavigationCommand
                        // Forwards the container and the rotation angle from the command to the
                        // crop screen.
                        navigateToCrop(navController, cropNavigationCommand.container, cropNavigationCommand.rotationAngle)
                    }
                    else -> {
                        // A destination that equals a tab's command destination, ignoring case,
                        // goes through the tab logic, including the capture check. Any other
                        // destination is navigated to directly with the command's options and
                        // extras.
                        bottomBarTabs.firstOrNull { tab -> tab.navigationCommand.destination.equals(it.command.destination, ignoreCase = true) }?.let { tab ->
                            navigateToBottomBarRoute(tab, it.popUpToBuilder)
                        } ?: run {
                            navController.navigate(it.command.destination, it.navOptions, it.navigatorExtras)
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region routes
    fun upPress() {
        // navigateUp follows the up hierarchy, which can differ from a plain back stack pop.
        navController.navigateUp()
    }

    /**
     * Navigates to the given bottom bar tab; the capture tab is only opened if the user may upload receipts.
     */
    fun navigateToBottomBarRoute(tab: ReceiptTabs, popUpToBuilder: (PopUpToBuilder.() -> Unit)? = null) {
        // This is resolved here, outside the coroutine, but is shown only when capture is refused.
        val errorMessage = resources.getString(R.string.error_scanner_missingPermission_message)
        val route = tab.route
        // Reselecting the current tab never navigates. For Menu, reselecting only closes the
        // sheet.
        if (route != currentRoute) {
            if (currentRoute == ReceiptTabs.Menu.route) {
                // Leaving Menu pops the visible sheet first, so the sheet entry does not remain
                // under the new tab.
                closeBottomSheetIfVisible()
            }
            when(tab) {
                ReceiptTabs.Capture -> {
                    coroutineScope.launch {
                        // Without a session, nothing happens: there is no navigation and no
                        // snackbar.
                        val userSession = authenticationManager.userSession() ?: return@launch
                        val user = userSession.getUserWithDataOrNull()

                        if (user != null) {
                            // NavController must be driven on the main thread, and the user lookup
                            // may have resumed elsewhere.
                            withContext(Dispatchers.Main) {
                                // Both conditions must hold. A user with PDF rights whose features
                                // lack ReceiptUpload is refused.
                                if (user.isPdfAllowed && user.featureProvider.supportsFeature(FeatureType.ReceiptUpload)) {
                                    navController.navigate(route) {
                                        launchSingleTop = true
                                        // With launchSingleTop, this pops everything above an
                                        // existing capture entry and reuses it. The caller's
                                        // builder runs first, but inclusive is then forced to
                                        // false.
                                        popUpTo(route) {
                                            popUpToBuilder?.invoke(this)
                                            inclusive = false
                                        }
                                    }
                                } else {
                                    // showSnackbar suspends until the snackbar is dismissed, which
                                    // holds this coroutine until then.
                                    scaffoldState.snackbarHostState.showSnackbar(errorMessage)
                                }
                            }
                        }
                    }
                }
                ReceiptTabs.Menu -> {
                    // Menu ignores popUpToBuilder and always keeps its own entry, with no
                    // duplicate on top.
                    navController.navigate(route) {
                        launchSingleTop = true
                        popUpTo(route) {
                            inclusive = false
                        }
                    }
                }
                else -> {
                    // The remaining tabs pass the caller's builder on to navigateToTab.
                    navController.navigateToTab(route, popUpToBuilder)
                }
            }
        } else if (route == ReceiptTabs.Menu.route) {
            closeBottomSheetIfVisible()
        }
    }

    /**
     * Close the Bottom Sheet in current view if visible
     */
    private fun closeBottomSheetIfVisible() {
        // The sheet is a back stack entry, so closing it means popping. Checking visibility first
        // avoids popping a real screen.
        if (bottomSheetState.isVisible) {
            navController.popBackStack()
        }
    }
    // endregion

}
