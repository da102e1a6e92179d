package com.calvelio.oneclick.common.authentication.view.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

/**
 * [NavigationCommand] to navigate to the missing app rights screen
 */
object MissingAppRightsCommand {
    const val ARG_USER_NAME = "userName"
    const val ARG_SWITCH_PROFILE_ENABLED = "switchProfileEnabled"
    /**
     * Flag first, then user name; create() must build segments in the same order, e.g.
     * create("name", true) gives missing_app_rights/true/name.
     */
    const val destination = "missing_app_rights/{${ARG_SWITCH_PROFILE_ENABLED}}/{${ARG_USER_NAME}}"
    /**
     * Arguments are looked up by name, so this list order need not follow the path order.
     */
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(ARG_SWITCH_PROFILE_ENABLED) { type = NavType.BoolType },
        navArgument(ARG_USER_NAME) { type = NavType.StringType }
    )

    /**
     * Build the command [NavigationCommand] by building the route given by [destination]
     * @param userName Name of the user connected displaybale on screen
     * @param switchProfileEnabled Give the access or not to the button to change user
     * @return [NavigationCommand] with builded route given by [destination]
     */
    fun create(
        userName: String,
        switchProfileEnabled: Boolean = false
    ): NavigationCommand = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = MissingAppRightsCommand.arguments
        override val destination: String
            get() = "missing_app_rights/$switchProfileEnabled/${Uri.encode(userName)}"
    }
}
