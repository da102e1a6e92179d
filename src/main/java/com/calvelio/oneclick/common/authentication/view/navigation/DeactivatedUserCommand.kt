package com.calvelio.oneclick.common.authentication.view.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

/**
 * [NavigationCommand] to navigate to the deactivated user screen
 */
object DeactivatedUserCommand {
    const val ARG_SWITCH_PROFILE_ENABLED = "switchProfileEnabled"
    /**
     * Optional query argument filled in by create(), e.g. create(true) gives
     * deactivated_user?switchProfileEnabled=true, matched against this pattern.
     */
    const val destination = "deactivated_user?${ARG_SWITCH_PROFILE_ENABLED}={$ARG_SWITCH_PROFILE_ENABLED}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(ARG_SWITCH_PROFILE_ENABLED) { type = NavType.BoolType }
    )

    /**
     * Build the command [NavigationCommand] by building the route given by [destination]
     * @param switchProfileEnabled Give the access or not to the button to change user
     * @return [NavigationCommand] with builded route given by [destination]
     */
    fun create(
        switchProfileEnabled: Boolean = false
    ): NavigationCommand = object : NavigationCommand {
        // Reuses the registered argument list so the built route is read back with the same
        // Boolean type.
        override val arguments: List<NamedNavArgument> = DeactivatedUserCommand.arguments
        override val destination: String
            get() = "deactivated_user?${ARG_SWITCH_PROFILE_ENABLED}=$switchProfileEnabled"
    }
}
