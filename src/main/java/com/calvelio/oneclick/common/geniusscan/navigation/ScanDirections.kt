package com.calvelio.oneclick.common.geniusscan.navigation

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

private const val ROUTE_SCAN = "scan"
private const val ROUTE_SCAN_CAPTURE = "scan/capture"
private const val ROUTE_SCAN_CROP = "scan/crop"
private const val ROUTE_SCAN_EDIT = "scan/edit"

/**
 * Each entry gives a route pattern through destination, and create() builds a concrete route for
 * it.
 */
object ScanDirections {
    /**
     * An empty destination [NavigationCommand] for the scan node
     */
    val scan = object : NavigationCommand {
        override val destination = ROUTE_SCAN
    }

    /**
     * Navigation command for the capture section. Containing destination and arguments route
     */
    val capture = CaptureCommand

    /**
     * Navigation command for the crop section. Containing destination and arguments route
     */
    val crop = CropCommand

    /**
     * Navigation command for the edit section. Containing destination and arguments route
     */
    val edit = EditCommand
}
