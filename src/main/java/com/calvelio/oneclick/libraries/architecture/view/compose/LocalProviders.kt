/*
 * Exposes a NavigationManager to composables through a composition local. ProvideNavigationManager
 * must wrap any content that reads LocalNavigationManagerProvider.current.
 */
package com.calvelio.oneclick.libraries.architecture.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager

val LocalNavigationManagerProvider: ProvidableCompositionLocal<NavigationManager> =
    compositionLocalOf<NavigationManager> { error("No NavigationManager provided") }

@Composable
fun ProvideNavigationManager(navigationManager: NavigationManager, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalNavigationManagerProvider provides navigationManager, content = content)
}
