/*
 * Groups the login navigation commands: the plain login route, which takes no arguments and uses
 * the shared route constant, plus the invalid-user and missing-app-rights commands.
 */
package com.calvelio.oneclick.commons.authentication.view.navigation

import androidx.navigation.compose.NamedNavArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

object LoginDirections {

    val login = object : NavigationCommand {

        override val arguments = emptyList<NamedNavArgument>()

        override val destination = ROUTE_LOGIN
    }

    val invalidUser = InvalidUserCommand

    val missingAppRights = MissingAppRightsCommand
}
