/*
 * Registers the capture, crop and edit destinations of a scan graph and gives callers a helper to
 * open crop. Every destination wraps its content in authentication; capture checks Scan rights
 * inline, while crop and edit delegate to their app-rights wrappers. An image container travels
 * from the screen that opens crop through that screen's back stack entry arguments, which the crop
 * destination then moves into its own entry. Edit receives the enclosing graph entry so its
 * settings view model is shared across the graph.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.navigation

import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.geniusscansdk.core.RotationAngle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calvelio.oneclick.commons.authentication.view.compose.RequireAuthentication
import com.calvelio.oneclick.commons.authentication.view.compose.RequireUserAppRights
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose.CaptureScreen
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

/**
 * The enclosing graph must have a non-null route, since capture and edit look up its entry by that
 * route.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
fun NavGraphBuilder.scan(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    legacyCaptureViewModel: LegacyCaptureViewModel,
    onShowOutbox: (NavBackStackEntry) -> Unit
) {
    composable(
        route = ScanDirections.capture.route,
        arguments = ScanDirections.capture.arguments
    ) { backStackEntry ->
        // Resolves the enclosing graph entry (fails if the graph is not on the back stack)
        remember {
            navController.getBackStackEntry(this@scan.route!!)
        }

        // The outbox callback gets the capture route's own entry, not the entry passed out by the
        // authentication wrapper.
        RequireAuthentication(navController, backStackEntry) { authEntry ->
            RequireUserAppRights(OneClickApps.Scan, navController, authEntry) {
                OneClickTheme(true) {
                    val systemUiController = rememberSystemUiController()
                    SideEffect {
                        systemUiController.setNavigationBarColor(Color.Transparent) // Cambia el color de navegación
                    }
                    val packageViewModel: PackageViewModel = hiltViewModel()
                    CaptureScreen(
                        legacyCaptureViewModel,
                        packageViewModel,
                        navController,
                        onShowOutbox = { onShowOutbox(backStackEntry) }
                    )
                }
            }
        }
    }
    composable(
        route = ScanDirections.crop.route,
        arguments = ScanDirections.crop.arguments
    ) { backStackEntry ->
        var imageContainer: ImageContainer? = navController.previousBackStackEntry?.arguments?.getParcelable("imageContainer")
        
        // The container is moved off the previous entry so that later recompositions find it only
        // in this entry; if neither entry has one, there is no image to crop and the route pops
        // itself.
        if (imageContainer != null) {
            navController.previousBackStackEntry?.arguments?.remove("imageContainer")
            // Set the imageContainer in the current backStackEntry's arguments
            backStackEntry.arguments?.putParcelable("imageContainer", imageContainer)
        } else if (backStackEntry.arguments?.containsKey("imageContainer") != true) {
            // Solo volvemos atrás si no existe ninguna imagen en la entrada actual
            navController.popBackStack()
        }
        
        RequireAuthentication(navController, backStackEntry) { authEntry ->
            CropRouteAppRights(navController, authEntry)
        }
    }

    composable(
        route = ScanDirections.edit.route,
        arguments = ScanDirections.edit.arguments
    ) { backStackEntry ->
        val parentEntry = remember {
            // Remembered so the graph entry is looked up once per composition of this destination;
            // it becomes the scope of the edit screen's settings view model.
            navController.getBackStackEntry(this@scan.route!!)
        }

        RequireAuthentication(navController, backStackEntry) { authEntry ->
            EditRouteAppRights(navController, parentEntry, authEntry)
        }
    }
}

fun NavController.navigateToCrop(
    imageContainer: ImageContainer,
    rotationAngle: RotationAngle = RotationAngle.ROTATION_0
) {
    val currentBackStackEntry = this.currentBackStackEntry
    // With no current entry nothing is stored and no navigation happens.
    currentBackStackEntry?.let { backStackEntry ->
        if (backStackEntry.arguments == null) {
            // A fresh Bundle is needed because the container must be stored here before
            // navigating, and the crop destination reads it from this entry as its previous entry.
            backStackEntry.arguments = Bundle()
        }
        // Keep the image container in the current entry's arguments for the crop route
        backStackEntry.arguments!!.putParcelable("imageContainer", imageContainer)
        
        val cropRoute = ScanDirections.crop.create(imageContainer, rotationAngle)
        navigate(cropRoute.destination) {
        // Single top avoids stacking a second crop entry when crop is already on top.
        launchSingleTop = true
    }
    }
}
