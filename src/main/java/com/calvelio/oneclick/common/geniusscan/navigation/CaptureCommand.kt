package com.calvelio.oneclick.common.geniusscan.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

object CaptureCommand {

    const val ARG_PACKAGE_ID = "packageId"

    /**
     * Registered route to inject into navigation
     */
    const val destination = "scan/capture?${ARG_PACKAGE_ID}={$ARG_PACKAGE_ID}"

    /**
     * Declared navigation arguments in to a [CaptureCommand.destination]
     */
    val arguments = listOf(navArgument(ARG_PACKAGE_ID) {
        type = NavType.StringType
        // Nullable with a null default lets capture open without a package id, as the query-style
        // route makes the argument optional.
        nullable = true
        defaultValue = null
    })

    /**
     * Creates a [NavigationCommand] with resolved arguments for Capture section
     *
     * @param packageId the unique id assigned to [ScanPackage] to contain all scanned images
     */
    fun create(packageId: String? = null) = object : NavigationCommand {
        // The key must match the placeholder in the pattern above so the navigation graph can pull
        // the value out of the route.
        override val destination = "scan/capture?$ARG_PACKAGE_ID=$packageId"
        override val arguments = CaptureCommand.arguments
    }
}
