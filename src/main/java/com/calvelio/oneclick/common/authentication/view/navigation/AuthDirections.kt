/*
 * Exposes one NavigationCommand for the authentication screen, with the fixed "authentication"
 * route as destination and no declared arguments.
 */
package com.calvelio.oneclick.common.authentication.view.navigation

import androidx.navigation.NamedNavArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

object AuthDirections {
    private const val ROUTE_AUTHENTICATION = "authentication"

    /**
     * [NavigationCommand] to navigate to the authentication screen
     */
    val authentication: NavigationCommand = object : NavigationCommand {
        // With no arguments, the route has no placeholders to fill.
        override val arguments: List<NamedNavArgument> = emptyList()
        override val destination: String = ROUTE_AUTHENTICATION
    }
}
