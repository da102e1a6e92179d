package com.calvelio.oneclick.receiptupload.scanner.navigation

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

private const val ROUTE_SCAN = "scan"
/**
 * The capture route sits under the scan route, giving "scan/capture".
 */
private const val ROUTE_SCAN_CAPTURE = "$ROUTE_SCAN/capture"

/**
 * [NavigationCommand] instances for the scanner feature.
 *
 * Use [ScanDirections.scan] to open the scan screen and
 * [ScanDirections.capture] for the capture screen.
 */
object ScanDirections {
    /** Opens the scan screen. */
    val scan: NavigationCommand = object : NavigationCommand {
        // Used as the navigation destination for the scan screen.
        override val destination: String = ROUTE_SCAN
    }

    /** Opens the capture screen. */
    val capture: NavigationCommand = object : NavigationCommand {
        override val destination: String = ROUTE_SCAN_CAPTURE
    }
}
