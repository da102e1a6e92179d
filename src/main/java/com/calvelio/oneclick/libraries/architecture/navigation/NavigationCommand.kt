package com.calvelio.oneclick.libraries.architecture.navigation

import androidx.navigation.NamedNavArgument

/**
 * This interface is meant to be used from a navigation HOST that use our [NavigationManager]
 * @see[NavigationManager]
 */
interface NavigationCommand {
    val destination: String
    val arguments: List<NamedNavArgument>
        get() = emptyList()

    /**
     * Only Command carries a route; Empty and PopBackStack supply no destination of their own.
     */
    data class Command(override val destination: String) : NavigationCommand

    object Empty : NavigationCommand {
        override val destination: String get() = ""
    }

    class PopBackStack(val options: Options? = null) : NavigationCommand {
        override val destination: String get() = ""

        /**
         * saveState defaults to false, so popped entries are kept only when asked.
         */
        data class Options(
            val route: String,
            val inclusive: Boolean,
            val saveState: Boolean = false,
        )
    }
}
