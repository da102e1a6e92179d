/*
 * Adds the capture destination to a navigation graph and wraps the scanner screen in
 * RequireAuthentication for that back stack entry. The screen gets Hilt view models for settings
 * and scanning. It uses the caller's navigateToTransactions as its way back to the receipts.
 */
package com.calvelio.oneclick.receiptupload.scanner.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.calvelio.oneclick.common.authentication.view.compose.RequireAuthentication
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel
import com.calvelio.oneclick.receiptupload.scanner.view.ScannerScreen
import com.calvelio.oneclick.receiptupload.scanner.viewmodel.ScannerViewModel

/**
 * Registers the capture destination, the document scanner, behind authentication. When the scan is
 * done or left, navigateToTransactions brings the user back to the receipts.
 */
fun NavGraphBuilder.scan(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    navigateToTransactions: () -> Unit,
) {
    // hiltViewModel inside this entry scopes both view models to the capture back stack entry, so
    // they are cleared when capture is popped.
    composable(ScanDirections.capture.destination) { backStackEntry ->
        RequireAuthentication(navController, backStackEntry) {
            ScannerScreen(
                settingsViewModel = hiltViewModel<SettingsViewModel>(),
                scannerViewModel = hiltViewModel<ScannerViewModel>(),
                navController = navController,
                onNavigateToReceipts = navigateToTransactions,
            )
        }
    }
}
