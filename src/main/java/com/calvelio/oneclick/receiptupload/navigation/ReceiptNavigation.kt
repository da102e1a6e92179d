/*
 * Registers the receipt screens on a navigation graph: three tab destinations (outbox, archived
 * and file import) and a nested camera graph that holds the scan and document-scanner flows. Each
 * tab makes the system back button finish the activity, then waits for RequireAuthentication to
 * supply a user session before handing off to a private composable that builds the screen. Those
 * screens get their view models from Hilt, and each one opens the account destination from its
 * user-dialog callback. Both scan flows return to the outbox tab through navigateToTab with
 * saveState set to false.
 */
package com.calvelio.oneclick.receiptupload.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.calvelio.oneclick.common.authentication.view.compose.RequireAuthentication
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.architecture.navigation.navigateToTab
import com.calvelio.oneclick.receiptupload.common.geniusscan.navigation.geniusscan
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptArchiveScreen
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptImportScreen
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptOutboxScreen
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptTabs
import com.calvelio.oneclick.receiptupload.receipt.navigation.ReceiptDirections
import com.calvelio.oneclick.receiptupload.scanner.navigation.ScanDirections
import com.calvelio.oneclick.receiptupload.scanner.navigation.scan
import com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel

/**
 * Meant to be called inside a NavHost builder; the caller provides the activity-finishing
 * callback, the shared controller and scaffold state. The modifier and legacy capture view model
 * are forwarded only to the camera graph.
 */
fun NavGraphBuilder.receipts(
    finishActivity: () -> Unit,
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    legacyCaptureViewModel: LegacyCaptureViewModel,
    modifier: Modifier = Modifier,
) {
    // Back here finishes the activity instead of popping to an earlier tab, so the tabs act as
    // top-level roots.
    composable(ReceiptTabs.ReceiptOutbox.route) { backStackEntry ->
        BackHandler(onBack = finishActivity)
        val activity = LocalContext.current as ComponentActivity
        // Scoped to the activity rather than to this back stack entry, so every lookup made
        // against the activity returns the same instance and it survives tab switches.
        val mainViewModel = hiltViewModel<MainViewModel>(activity)

        RequireAuthentication(
            navController = navController,
            backStackEntry = backStackEntry,
        ) { userSession ->
            LaunchedEffect(Unit) {
                // The Unit key makes this run once each time the session content enters
                // composition, not on every recomposition.
                mainViewModel.showCameraInitiallyIfRequired(userSession)
            }

            receiptOutboxContent(
                navController = navController,
                scaffoldState = scaffoldState,
                userSession = userSession,
                mainViewModel = mainViewModel,
            )
        }
    }
    composable(ReceiptTabs.Archived.route) { backStackEntry ->
        BackHandler(onBack = finishActivity)
        val activity = LocalContext.current as ComponentActivity

        RequireAuthentication(
            navController = navController,
            backStackEntry = backStackEntry,
        ) { userSession ->
            archivedContent(
                navController = navController,
                scaffoldState = scaffoldState,
                userSession = userSession,
            )
        }
    }
    composable(ReceiptTabs.File.route) { backStackEntry ->
        BackHandler(onBack = finishActivity)
        val activity = LocalContext.current as ComponentActivity
        RequireAuthentication(
            navController = navController,
            backStackEntry = backStackEntry,
        ) { userSession ->
            fileContent(
                navController = navController,
                scaffoldState = scaffoldState,
                userSession = userSession,
            )
        }
    }
    // Navigating to the camera route opens the capture destination first, because it is the start
    // destination of this nested graph.
    navigation(
        startDestination = ScanDirections.capture.destination,
        route = ReceiptDirections.camera.destination,
    ) {
        // Popping with saveState false discards the scan screens' state, so a later visit to the
        // camera graph starts fresh instead of restoring it.
        scan(
            modifier = modifier,
            navController = navController,
            scaffoldState = scaffoldState,
            navigateToTransactions = {
                navController.navigateToTab(
                    route = ReceiptTabs.ReceiptOutbox.route,
                    popUpToBuilder = {
                        saveState = false
                    },
                )
            },
        )
        // Adds the document-scanner destinations to the same nested graph, so they sit under the
        // camera route beside the scan flow.
        receiptsGeniusScan(modifier, navController, scaffoldState, legacyCaptureViewModel)
    }
}

/**
 * Passes capture as false and uses the same return to the outbox as the scan flow.
 */
private fun NavGraphBuilder.receiptsGeniusScan(
    modifier: Modifier,
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    legacyCaptureViewModel: LegacyCaptureViewModel,
) {
    geniusscan(
        modifier = modifier,
        navController = navController,
        scaffoldState = scaffoldState,
        legacyCaptureViewModel = legacyCaptureViewModel,
        capture = false,
        navigateToTransactions = {
            navController.navigateToTab(
                route = ReceiptTabs.ReceiptOutbox.route,
                popUpToBuilder = {
                    saveState = false
                },
            )
        },
    )
}

/**
 * hiltViewModel() without an owner resolves against the current store owner, which inside a
 * NavHost destination is its back stack entry, so these instances are scoped to this tab.
 */
@Composable
private fun receiptOutboxContent(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    userSession: UserSession,
    mainViewModel: MainViewModel,
) {
    ReceiptOutboxScreen(
        scaffoldState = scaffoldState,
        viewModel = hiltViewModel(),
        viewModelPreview = hiltViewModel(),
        viewModelMain = hiltViewModel(),
        onShowUserDialog = { navController.navigate(MainDirections.account.destination) },
    )
}

@Composable
private fun archivedContent(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    userSession: UserSession,
) {
    // Builds the archived tab the same way as the outbox, with entry-scoped view models and the
    // account callback.
    ReceiptArchiveScreen(
        scaffoldState = scaffoldState,
        viewModel = hiltViewModel(),
        viewModelPreview = hiltViewModel(),
        viewModelMain = hiltViewModel(),
        onShowUserDialog = { navController.navigate(MainDirections.account.destination) },
    )
}

@Composable
private fun fileContent(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    userSession: UserSession,
) {
    // Unlike the other tabs, this screen receives the nav controller directly and has no preview
    // view model.
    ReceiptImportScreen(
        scaffoldState = scaffoldState,
        navController = navController,
        viewModel = hiltViewModel(),
        viewModelMain = hiltViewModel(),
        onShowUserDialog = { navController.navigate(MainDirections.account.destination) },
    )
}
