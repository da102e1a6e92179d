/*
 * Hosts the crop step: it makes the system bars transparent, gets a Hilt crop view model and turns
 * the crop screen's two outcomes into navigation, forward to the edit route for an edited image or
 * back on cancel.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.commons.geniusscan.view.compose.CropScreenHost
import com.calvelio.oneclick.commons.geniusscan.viewmodel.CropViewModel
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars

/**
 * Crop route host that wraps the [CropScreenHost] with
 * the proper view models and setup lifecycle resources.
 */
@Composable
internal fun CropRouteScreen(
    navController: NavHostController
) {
    TransparentSystemBars()

    val cropViewModel = hiltViewModel<CropViewModel>()
    CropScreenHost(
        cropViewModel = cropViewModel,
        onEditImageResult = { container ->
            val editRoute = ScanDirections.edit.create(container.packageId, container.id)
            navController.navigate(editRoute.destination) {
                // Removing the crop entry itself means back from edit skips crop; the !! assumes a
                // current destination exists when the callback fires.
                popUpTo(navController.currentDestination!!.id) { inclusive = true }
                launchSingleTop = true
            }
        },
        onCropCancelled = {
            navController.popBackStack()
        }
    )
}
