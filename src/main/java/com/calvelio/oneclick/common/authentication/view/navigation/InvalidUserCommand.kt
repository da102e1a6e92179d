package com.calvelio.oneclick.common.authentication.view.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

/**
 * [NavigationCommand] to navigate to the invalid user screen
 * with builded navigation route
 */
object InvalidUserCommand {
    const val ARG_MEMBER_TYPE = "memberType"
    const val ARG_SWITCH_PROFILE_ENABLED = "switchProfileEnabled"
    /**
     * Both values are path segments, so create() must emit them in this order: create(type, true)
     * gives invalid_user/<type name>/true.
     */
    const val destination = "invalid_user/{${ARG_MEMBER_TYPE}}/{${ARG_SWITCH_PROFILE_ENABLED}}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(ARG_MEMBER_TYPE) { type = NavType.EnumType(MemberType::class.java) },
        navArgument(ARG_SWITCH_PROFILE_ENABLED) { type = NavType.BoolType }
    )

    /**
     * Build the command [NavigationCommand] by building the route given by [destination]
     * @param memberType The member type of the user conncted.
     * @param switchProfileEnabled Give the access or not to the button to change user
     * @return [NavigationCommand] with builded route given by [destination]
     */
    fun create(
        memberType: MemberType,
        switchProfileEnabled: Boolean = false
    ): NavigationCommand = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = InvalidUserCommand.arguments
        // The member type is written with the enum's toString(), which the EnumType argument has
        // to parse back into a MemberType.
        override val destination: String
            get() = "invalid_user/$memberType/$switchProfileEnabled"
    }
}
