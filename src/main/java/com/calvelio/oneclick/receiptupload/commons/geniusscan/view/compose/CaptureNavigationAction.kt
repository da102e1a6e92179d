package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import androidx.navigation.NavController
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections

/**
 * Capture navigation action used to navigate to the capture view,
 * removing the current destination from the backstack.
 *
 */
internal class CaptureNavigationAction(
    private val navController: NavController,
    private val container: ImageContainer
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            route = ScanDirections.capture.create(container.packageId).destination
        ) {
            // This throws if no destination is current. Popping the current destination
            // inclusively stops back from returning to it.
            popUpTo(navController.currentDestination!!.id) {
                inclusive = true
            }
            // Prevents stacking a second capture screen when one is already on top.
            launchSingleTop = true
        }
    }

}
