/*
 * Exposes the navigation command for the authentication route, which takes no arguments, so other
 * screens can navigate to it without building the route string themselves.
 */
package com.calvelio.oneclick.commons.authentication.view.navigation

import androidx.navigation.compose.NamedNavArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

object AuthDirections {

    private const val ROUTE_AUTHENTICATION = "authentication"

    val authentication = object : NavigationCommand {

        override val arguments = emptyList<NamedNavArgument>()

        override val destination = ROUTE_AUTHENTICATION
    }
}
