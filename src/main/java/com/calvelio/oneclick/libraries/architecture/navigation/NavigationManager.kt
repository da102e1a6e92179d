package com.calvelio.oneclick.libraries.architecture.navigation

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class NavigationManager @Inject constructor() {
    /**
     * One extra buffer slot lets tryEmit succeed from non-suspending callers. With no collector
     * the command is simply lost, and while a collector still holds the previous command, tryEmit
     * fails and the new one is dropped.
     */
    private val _sharedFlow = MutableSharedFlow<Navigation>(extraBufferCapacity = 1)
    val commands: SharedFlow<Navigation> = _sharedFlow.asSharedFlow()

    /**
     * Emits a navigation to the target screen.
     *
     * @param directions The navigation command describing the target.
     * @param builder Block configuring the [NavOptions] of the navigation.
     */
    fun navigate(
        directions: NavigationCommand,
        builder: NavOptionsBuilder.() -> Unit,
    ) {
        // An empty popUpTo block leaves the pop-up behaviour unconfigured.
        navigate(directions, builder, { })
    }

    /**
     * Emits a navigation to the target screen.
     *
     * @param directions The navigation command describing the target.
     * @param builder Block configuring the [NavOptions] of the navigation.
     * @param popUpToBuilder Block configuring the pop-up behaviour of the navigation.
     */
    fun navigate(
        directions: NavigationCommand,
        builder: NavOptionsBuilder.() -> Unit,
        popUpToBuilder: PopUpToBuilder.() -> Unit,
    ) {
        val navigation = Navigation(
            command = directions,
            navOptions = navOptions(builder),
            popUpToBuilder = popUpToBuilder
        )
        // tryEmit never suspends, so a command that does not fit the buffer is discarded without
        // notice.
        _sharedFlow.tryEmit(navigation)
    }

    /**
     * Takes prebuilt options and extras instead of builder blocks; both may be null.
     */
    fun navigate(
        directions: NavigationCommand,
        navOptions: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null,
    ) {
        val navigation = Navigation(
            command = directions,
            navOptions = navOptions,
            navigatorExtras = navigatorExtras,
        )
        _sharedFlow.tryEmit(navigation)
    }
}
