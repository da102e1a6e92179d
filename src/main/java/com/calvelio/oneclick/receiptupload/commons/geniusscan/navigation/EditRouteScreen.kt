/*
 * Hosts the edit step, pairing a package view model with a settings view model scoped to the
 * parent graph entry, and decides where adding pages or closing leads based on whether the entry
 * below is a capture screen.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose.PackageEditScreen
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.SettingsViewModel
import java.util.UUID

/**
 * Edit route host that wraps [PackageEditScreen] with the appliable
 * navigation callbacks.
 */
@Composable
internal fun EditRouteScreen(
    navController: NavHostController,
    parentEntry: NavBackStackEntry
) {
    TransparentSystemBars()
    val packageViewModel = hiltViewModel<PackageViewModel>()
    // Scoping to parentEntry lets the settings view model outlive this route and be shared by
    // other screens of the same graph.
    val settingsViewModel = hiltViewModel<SettingsViewModel>(parentEntry)

    PackageEditScreen(
        navController = navController,
        packageViewModel = packageViewModel,
        settingsViewModel = settingsViewModel,
        onAddMorePages = {
            val captureRoute = ScanDirections.capture.create(UUID.randomUUID().toString())
            val previousRoute = navController.previousBackStackEntry?.destination?.route
            navController.navigate(captureRoute.destination) {
                // Each tap builds a capture route with a fresh random id; when capture lies under
                // edit both are popped so only the new capture remains, otherwise only edit is
                // popped and the new capture replaces it.
                if (previousRoute == ScanDirections.capture.route) {
                    popUpTo(navController.previousBackStackEntry!!.destination.id) { inclusive = true }
                } else {
                    popUpTo(navController.currentDestination!!.id) { inclusive = true }
                }
                launchSingleTop = true
            }
        },
        onCloseEdit = {
            val previousRoute = navController.previousBackStackEntry?.destination?.route
            if (previousRoute == ScanDirections.capture.route) {
                // Popping up to and including the capture below removes edit and capture together,
                // so closing lands past capture; with any other route below, only edit is popped.
                navController.popBackStack(
                    navController.previousBackStackEntry!!.destination.id,
                    inclusive = true
                )
            } else {
                navController.popBackStack()
            }
        }
    )
}
