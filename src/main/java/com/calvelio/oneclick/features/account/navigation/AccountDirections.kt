package com.calvelio.oneclick.features.account.navigation

import androidx.navigation.NamedNavArgument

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
