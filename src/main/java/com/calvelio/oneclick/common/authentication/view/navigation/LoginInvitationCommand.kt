package com.calvelio.oneclick.common.authentication.view.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

/**
 * [NavigationCommand] to navigate to the login invitation screen
 * @see InvitationData
 */
object LoginInvitationCommand {
    const val ARG_INVITATION_DATA = "invitationData"
    /**
     * Optional query argument holding the whole invitation as JSON, read back through
     * InvitationDataType.
     */
    const val destination = "login_invitation?$ARG_INVITATION_DATA={$ARG_INVITATION_DATA}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(ARG_INVITATION_DATA) { type = InvitationDataType() }
    )

    /**
     * Build the command [NavigationCommand] by building the route given by [destination]
     * @param invitationData Informations on the invitation sent to the user
     * @return [NavigationCommand] with builded route given by [destination]
     * @see InvitationData
     */
    fun create(
        invitationData: InvitationData
    ): NavigationCommand = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = LoginInvitationCommand.arguments
        // The text from toJson() goes URI-encoded into the query; InvitationDataType turns it back
        // with InvitationData.fromJson.
        override val destination: String
            get() = "login_invitation?$ARG_INVITATION_DATA=${Uri.encode(invitationData.toJson())}"
    }
}
