package com.calvelio.oneclick.receiptupload.receipt.navigation

import androidx.navigation.NamedNavArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand
import com.calvelio.oneclick.receiptupload.scanner.navigation.ScanDirections

/**
 * Navigation commands for the receipt feature destinations.
 */
object ReceiptDirections {

    /**
     * Each route is used as-is as its command's destination. None of these commands take
     * arguments, so every argument list is empty.
     */
    private const val ROUTE_FILE = "receipts/file"
    private const val ROUTE_OUTBOX = "receipts/outbox"
    private const val ROUTE_ARCHIVE = "receipts/archive"
    private const val ROUTE_MENU = "receipts/menu"

    /** Navigation command to open the receipt scanner (delegates to scanner feature). */
    val camera = ScanDirections.scan

    /** Navigation command to navigate to receipt files. */
    val files = object : NavigationCommand {
        // The destination is the bare route with no argument placeholders, so navigating here
        // passes no values.
        override val destination = ROUTE_FILE
        override val arguments = emptyList<NamedNavArgument>()
    }

    /** Navigation command to navigate to receipt outbox. */
    val outbox = object : NavigationCommand {
        override val destination = ROUTE_OUTBOX
        override val arguments = emptyList<NamedNavArgument>()
    }

    /** Navigation command to navigate to receipt archive. */
    val archive = object : NavigationCommand {
        override val destination = ROUTE_ARCHIVE
        override val arguments = emptyList<NamedNavArgument>()
    }

    /** Navigation command to navigate to receipt menu. */
    val menu = object : NavigationCommand {
        override val destination = ROUTE_MENU
        override val arguments = emptyList<NamedNavArgument>()
    }
}
