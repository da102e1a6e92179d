package com.calvelio.oneclick.common.authentication.view.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

/**
 * [NavigationCommand] to navigate to the login member screen
 */
object LoginMemberCommand {
    const val ARG_MEMBER_ID = "memberId"
    /**
     * Query-style argument, e.g. create("42") gives login_member?memberId=42, matched against this
     * pattern.
     */
    const val destination = "login_member?$ARG_MEMBER_ID={$ARG_MEMBER_ID}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(ARG_MEMBER_ID) { type = NavType.StringType }
    )

    /**
     * Build the command [NavigationCommand] by building the route given by [destination]
     * @param memberId The member Id of the user connected
     * @return [NavigationCommand] with builded route given by [destination]
     */
    fun create(
        memberId: String
    ): NavigationCommand = object : NavigationCommand {
        // Reuses the declared argument list so the member id is read back as a String.
        override val arguments: List<NamedNavArgument> = LoginMemberCommand.arguments
        override val destination: String
            get() = "login_member?$ARG_MEMBER_ID=$memberId"
    }
}
