/*
 * Builds the app's navigation host under the root route. It starts at authentication and adds
 * login, receipts, account and the menu sheet as sibling destinations. The login callbacks open
 * the account dialog or switch to the outbox tab, and they pass login events to the
 * activity-scoped MainViewModel. Logout and finish are handed straight through from the caller.
 * The capture view model from the caller is shared with the receipts graph.
 */
package com.calvelio.oneclick.receiptupload.navigation

import androidx.activity.ComponentActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.calvelio.oneclick.common.authentication.view.navigation.AuthDirections
import com.calvelio.oneclick.common.authentication.view.navigation.login
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.features.account.navigation.account
import com.calvelio.oneclick.libraries.architecture.navigation.navigateToTab
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.compose.MoreMenuBottomSheet
import com.calvelio.oneclick.receiptupload.receipt.compose.ReceiptTabs
import com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet

/** Route of the root graph, which the screens pop up to when they reset the back stack. */
private const val ROUTE_MAIN = "main"

/**
 * The app's navigation host: authentication is the start; the login states, the receipt tabs with
 * the scan graph, the account dialog and the menu sheet are registered beside it.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun NavGraph(
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    viewModel: LegacyCaptureViewModel,
    finishActivity: () -> Unit,
    onLogout: () -> Unit,
) {
    // Scoped to the activity rather than a back stack entry, so every destination reaches the same
    // instance; the cast throws if the local context is not a ComponentActivity.
    val mainViewModel = hiltViewModel<MainViewModel>(LocalContext.current as ComponentActivity)
    NavHost(
        navController = navController,
        startDestination = AuthDirections.authentication.destination,
        route = ROUTE_MAIN,
    ) {
        login(
            navController = navController,
            appIconId = R.mipmap.ic_launcher,
            forApp = OneClickApps.Scan,
            finishActivity = finishActivity,
            navigateToProfileSwitch = { navController.navigate(MainDirections.account.destination) },
            navigateToLogin = mainViewModel::navigateToLogin,
            onMemberLoginFailed = mainViewModel::onMemberLoginFailed,
            onLogout = onLogout,
            onLoginComplete = { navController.navigateToTab(ReceiptTabs.ReceiptOutbox.route) },
        )
        receipts(
            finishActivity = finishActivity,
            navController = navController,
            scaffoldState = scaffoldState,
            legacyCaptureViewModel = viewModel,
        )
        account(
            navController = navController,
            forApp = OneClickApps.Scan,
            onLogout = onLogout,
            accountViewModel = { hiltViewModel<com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel>() },
        )
        // The route comes from ReceiptTabs.Menu, so navigating to that tab opens a bottom sheet
        // over the current screen.
        bottomSheet(ReceiptTabs.Menu.route) {
            MoreMenuBottomSheet(hiltViewModel())
        }
    }
}
