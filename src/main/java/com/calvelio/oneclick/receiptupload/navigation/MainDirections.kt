/*
 * Defines three fixed navigation targets, each a NavigationCommand object whose destination is a
 * route string. Each route constant is private, so outside code reaches a route only through its
 * command object.
 */
package com.calvelio.oneclick.receiptupload.navigation

import androidx.navigation.NamedNavArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

object MainDirections {

    private const val ROUTE_RECEIPTS = "receipts"
    val receipts = object : NavigationCommand {
        // An empty argument list means this route carries no path or query parameters.
        override val arguments: List<NamedNavArgument> = emptyList()
        override val destination = ROUTE_RECEIPTS
    }

    private const val ROUTE_AUTHENTICATION = "authentication"
    val authentication = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = emptyList()
        override val destination = ROUTE_AUTHENTICATION
    }

    private const val ROUTE_ACCOUNT = "account"
    val account = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = emptyList()
        override val destination = ROUTE_ACCOUNT
    }
}
