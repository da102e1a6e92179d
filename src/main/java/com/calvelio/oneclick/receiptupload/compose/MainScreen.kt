/*
 * Builds the main receipt screen: MainScreen takes the authentication and navigation managers from
 * composition locals, wraps them in an app state, and lays out a Scaffold whose bottom bar,
 * snackbar placement and floating action button depend on whether a user session exists and on the
 * current route. Navigation runs through a bottom-sheet navigator, and one sheet state is shared
 * by the navigator and the app state, so routes can open as modal sheets. The floating button gets
 * a view model from the current back stack entry, and only on the outbox or archived tab routes.
 */
package com.calvelio.oneclick.receiptupload.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.calvelio.oneclick.common.authentication.view.compose.LocalAuthenticationManagerProvider
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSessionAsFlow
import com.calvelio.oneclick.libraries.architecture.view.compose.LocalNavigationManagerProvider
import com.calvelio.oneclick.receiptupload.navigation.NavGraph
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptArchiveFab
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptOutboxFab
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptTabs
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptsBottomBar
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun MainScreen(
    legacyCaptureViewModel: LegacyCaptureViewModel,
    finishActivity: () -> Unit,
    onLogout: () -> Unit
) {
    val authenticationManager = LocalAuthenticationManagerProvider.current
    val navigationManager = LocalNavigationManagerProvider.current
    // The initial value comes from the synchronous userSession() call, so the first frame already
    // knows whether a user is signed in; after that the value follows the flow only while the
    // lifecycle is active.
    val userSession by authenticationManager.userSessionAsFlow().collectAsStateWithLifecycle(authenticationManager.userSession())
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = SwipeableDefaults.AnimationSpec
    )
    // remember keeps one navigator across recompositions; the nav controller built from it and
    // ModalBottomSheetLayout must both refer to this same instance.
    val navigator = remember { BottomSheetNavigator(sheetState = sheetState) }
    // The same sheetState is passed here and to the navigator, so the app state sees the sheet
    // that navigation actually opens and closes.
    val appState = rememberAppState(
        navigationManager = navigationManager,
        authenticationManager = authenticationManager,
        navController = rememberNavController(navigator),
        bottomSheetState = sheetState
    )

    Scaffold(
        scaffoldState = appState.scaffoldState,
        bottomBar = {
            if (userSession != null && appState.shouldShowBottomBar) {
                ReceiptsBottomBar(
                    tabs = appState.bottomBarTabs,
                    currentRoute = appState.currentRouteOrPreviousIfDialog,
                    navigateToRoute = appState::navigateToBottomBarRoute
                )
            }
        },
        snackbarHost = {
            if (userSession != null && appState.shouldShowBottomBar) {
                SnackbarHost(
                    hostState = it,
                    snackbar = { snackbarData -> Snackbar(snackbarData) }
                )
            } else {
                // With no bottom bar below it, the host adds system bar padding so snackbars are
                // not drawn under the system navigation bar.
                SnackbarHost(
                    hostState = it,
                    modifier = Modifier.systemBarsPadding(),
                    snackbar = { snackbarData -> Snackbar(snackbarData) }
                )
            }
        },
        floatingActionButton = {
            if (userSession != null && appState.shouldShowFab) {
                // When a dialog is on top, the route and entry of the screen beneath are used, so
                // that tab keeps its button; a null route becomes an empty string, which matches
                // neither tab route, so nothing is shown.
                TabFloatingActionButton(
                    route = appState.currentRouteOrPreviousIfDialog.orEmpty(),
                    viewModelStoreOwner = appState.currentEntryOrPreviousIfDialog
                )
            }
        },
        content = { innerPadding ->
            ModalBottomSheetLayout(
                bottomSheetNavigator = navigator,
                modifier = Modifier.padding(innerPadding),
                content = {
                    NavGraph(
                        scaffoldState = appState.scaffoldState,
                        navController = appState.navController,
                        viewModel = legacyCaptureViewModel,
                        finishActivity = finishActivity,
                        onLogout = { onLogout() }
                    )
                }
            )
        }
    )
}

@Composable
private fun TabFloatingActionButton(
    route: String,
    viewModelStoreOwner: NavBackStackEntry?
) {
    // Both are always called; each one shows a button only when the route equals its own tab's
    // route and an entry is present.
    OutboxFab(route, viewModelStoreOwner)
    ArchivedFab(route, viewModelStoreOwner)
}

@Composable
private fun archivedViewModel(
    route: String,
    viewModelStoreOwner: ViewModelStoreOwner?
) = if (
    (route == ReceiptTabs.Archived.route) &&
    viewModelStoreOwner != null
) {
    // The view model is taken from the back stack entry's ViewModelStore, so this call returns the
    // instance kept under that entry rather than a new one for the button.
    hiltViewModel<ArchiveViewModel>(viewModelStoreOwner)
} else {
    null
}

@Composable
private fun ArchivedFab(
    route: String,
    viewModelStoreOwner: ViewModelStoreOwner?
) {
    // A null result means another route or no entry, so the run block is skipped and no button
    // appears.
    archivedViewModel(route, viewModelStoreOwner)?.run {
        // Only offer the archive action while at least one receipt is selected
        if (selectedReceipts.collectAsStateWithLifecycle().value.any()) {
            ReceiptArchiveFab(this)
        }
    }
}

@Composable
private fun OutboxFab(
    route: String,
    viewModelStoreOwner: ViewModelStoreOwner?
) {
    outboxViewModel(route, viewModelStoreOwner)?.run {
        // Unlike the archive button, the outbox button appears whenever the outbox route is
        // current, with no selection check.
        ReceiptOutboxFab(this)
    }
}

@Composable
private fun outboxViewModel(
    route: String,
    viewModelStoreOwner: ViewModelStoreOwner?
) = if (
    (route == ReceiptTabs.ReceiptOutbox.route) &&
    viewModelStoreOwner != null
) {
    hiltViewModel<OutboxViewModel>(viewModelStoreOwner)
} else {
    null
}
