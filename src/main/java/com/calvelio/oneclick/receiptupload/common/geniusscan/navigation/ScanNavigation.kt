package com.calvelio.oneclick.receiptupload.common.geniusscan.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.authentication.view.compose.RequireAuthentication
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.common.geniusscan.view.compose.CropScreenHost
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.receiptupload.common.geniusscan.view.compose.CaptureScreen
import com.calvelio.oneclick.receiptupload.common.geniusscan.view.compose.PackageEditScreen

/**
 * Registers the Genius Scan capture (unless [capture] is false), crop and edit destinations, each
 * behind authentication. Leaving the capture or finishing a package brings the user back to the receipts.
 */
fun NavGraphBuilder.geniusscan(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    legacyCaptureViewModel: LegacyCaptureViewModel,
    navigateToTransactions: () -> Unit,
    capture: Boolean = true,
) {
    if (capture) composable(
        route = ScanDirections.capture.destination,
        arguments = ScanDirections.capture.arguments
    ) { backStackEntry ->
        RequireAuthentication(navController, backStackEntry) {
            CaptureScreen(
                viewModelLegacyCapture = legacyCaptureViewModel,
                packageViewModel = hiltViewModel(),
                navController = navController,
                onNavigateToReceipts = navigateToTransactions,
            )
        }
    }
    composable(
        route = ScanDirections.crop.destination,
        arguments = ScanDirections.crop.arguments
    ) { backStackEntry ->
        RequireAuthentication(navController, backStackEntry) {
            CropScreenHost(
                viewModel = hiltViewModel(),
                onSucceed = { container ->
                    // Crop is replaced by the edit screen, so back from edit skips it.
                    navController.navigate(ScanDirections.edit.create(container.packageId, container.id).destination) {
                        popUpTo(backStackEntry.destination.id) { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onCancel = { navController.popBackStack() }
            )
        }
    }
    composable(
        route = ScanDirections.edit.destination,
        arguments = ScanDirections.edit.arguments
    ) { backStackEntry ->
        RequireAuthentication(navController, backStackEntry) {
            PackageEditScreen(
                navController = navController,
                viewModel = hiltViewModel(),
                settingsViewModel = hiltViewModel(),
                onHandleCategoryAssigned = navigateToTransactions,
                onBack = { navController.popBackStack() },
            )
        }
    }
}

/**
 * Opens the crop screen for [container]; the route carries the container and the angle to turn
 * its image by. If crop is already on top, no second copy is pushed.
 */
fun navigateToCrop(
    navController: NavController,
    container: ImageContainer,
    rotationAngle: RotationAngle = RotationAngle.ROTATION_0
) {
    navController.navigate(ScanDirections.crop.create(container, rotationAngle).destination) {
        launchSingleTop = true
    }
}
