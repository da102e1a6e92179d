package com.calvelio.oneclick.features.account.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.calvelio.oneclick.features.account.LegalType
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

private const val ROUTE_ACCOUNT = "account"

private const val ROUTE_ACCOUNT_LEGAL_PAGE = "account/legal_page"

object AccountDirections {
    /**
     * The account dialog takes no arguments, so its destination is the bare route.
     */
    val account: NavigationCommand = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = emptyList()
        override val destination: String = ROUTE_ACCOUNT
    }
    val legalPage: LegalPageCommand = LegalPageCommand
}

/**
 * [NavigationCommand] to the legal page of a given host url and legal type.
 */
object LegalPageCommand {
    const val ARG_URL = "url"
    const val ARG_LEGAL_TYPE = "legalType"
    const val destination = "$ROUTE_ACCOUNT_LEGAL_PAGE/{$ARG_URL}/{$ARG_LEGAL_TYPE}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(ARG_URL) { type = NavType.StringType },
        navArgument(ARG_LEGAL_TYPE) { type = NavType.EnumType(LegalType::class.java) }
    )

    /**
     * The url is a path segment, so it is encoded; navigation decodes it again for the screen.
     */
    fun create(url: String, legalType: LegalType): NavigationCommand = object : NavigationCommand {
        override val arguments: List<NamedNavArgument> = LegalPageCommand.arguments
        override val destination: String
            get() = "$ROUTE_ACCOUNT_LEGAL_PAGE/${Uri.encode(url)}/${legalType.name}"
    }
}
