package com.calvelio.oneclick.libraries.architecture.navigation

import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.PopUpToBuilder

/**
 * This class has the role of a Wrapper class to NavigationCommand enabling the possibility to customize the
 * behaviour of the [NavHostController] via our [NavigationManager]
 * This class is meant to be used when we need to customize the behavior of our `popBackStack()`or `navigate()' actions
 * @see[NavHostController]
 * @see[NavigationCommand]
 * @see[NavigationManager]
 */
data class Navigation(
    val command: NavigationCommand,
    val navOptions: NavOptions? = null,
    val navigatorExtras: Navigator.Extras? = null,
    val popUpToBuilder: (PopUpToBuilder.() -> Unit)? = null,
) {
    /**
     * none() wraps the Empty command and leaves navOptions, navigatorExtras and popUpToBuilder
     * null, so callers always have a Navigation value without building a real command.
     */
    companion object {
        /**
         * Returns an empty navigation to be used usually for dummy calls not to omit any execution.
         */
        fun none(): Navigation = Navigation(NavigationCommand.Empty)
    }
}
