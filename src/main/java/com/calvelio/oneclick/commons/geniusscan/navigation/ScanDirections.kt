/*
 * Defines route strings under a "scan" root and gathers the scan flow's navigation commands in one
 * object.
 */
package com.calvelio.oneclick.commons.geniusscan.navigation

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

private const val ROUTE_SCAN = "scan"

/**
 * Each sub-route takes the root as a prefix, so this one resolves to "scan/capture".
 */
private const val ROUTE_SCAN_CAPTURE = "$ROUTE_SCAN/capture"
private const val ROUTE_SCAN_CROP = "$ROUTE_SCAN/crop"
private const val ROUTE_SCAN_EDIT = "$ROUTE_SCAN/edit"

object ScanDirections {
    /**
     * The root command navigates to the plain "scan" route.
     */
    val scan: NavigationCommand = object : NavigationCommand {
        override val destination = ROUTE_SCAN
    }

    val capture = CaptureCommand

    val crop = CropCommand

    val edit = EditCommand

}
