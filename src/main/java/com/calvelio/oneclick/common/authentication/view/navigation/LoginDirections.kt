package com.calvelio.oneclick.common.authentication.view.navigation

import androidx.navigation.NamedNavArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

/**
 * Groups the login-flow commands in one place; members point at the command objects, so callers
 * still use their create().
 */
object LoginDirections {
    /**
     * [NavigationCommand] to login flow
     */
    val login: NavigationCommand = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = emptyList()
        // Fixed route with no arguments, so the pattern and the navigated route are the same
        // string.
        override val destination: String = "login"
    }

    /**
     * Command to the deactivated user screen
     */
    val deactivatedUser = DeactivatedUserCommand

    /**
     * Command to the login member screen
     */
    val loginMember = LoginMemberCommand

    /**
     * Command to the login invitation screen
     */
    val loginInvitation = LoginInvitationCommand

    /**
     * Command to the invalid user screen
     */
    val invalidUser = InvalidUserCommand

    /**
     * Command to the missing app rights screen
     */
    val missingAppRights = MissingAppRightsCommand
}
