/*
 * Adds NavController helpers for switching tabs and for finding the back-stack entry behind a
 * floating window, such as a dialog. navigateToTab pops back to the innermost start destination,
 * which findStartDestination finds, and saves state unless a custom pop-up builder is passed. The
 * floating-window lookups come in plain, Flow and Compose State forms. Each form passes its work
 * down to entryOrPreviousIfFloating.
 */
package com.calvelio.oneclick.libraries.architecture.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.PopUpToBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

fun NavController.navigateToTab(
    route: String,
    popUpToBuilder: (PopUpToBuilder.() -> Unit)? = null
) {
    navigate(route) {
        launchSingleTop = true
        restoreState = true

        // Pops to the leaf start destination rather than the graph, so tab screens do not pile up
        // above the start screen.
        popUpTo(findStartDestination(graph).id) {
            (popUpToBuilder ?: {
                // This default is used only when no builder is given, and it lets restoreState
                // bring the popped tab back. A custom builder replaces it completely, so that
                // builder must set saveState itself.
                saveState = true
            }).invoke(this)
        }
    }
}

fun NavController.entryOrPreviousIfFloating(entry: NavBackStackEntry?): NavBackStackEntry? =
    entryOrPreviousIfFloating(entry, FloatingWindow::class)

fun <T : FloatingWindow> NavController.entryOrPreviousIfFloating(
    entry: NavBackStackEntry?,
    cls: KClass<T>
): NavBackStackEntry? = when {
    // This looks back only one step, so a floating previous entry is returned as it is. A null
    // entry gives null, because isInstance(null) is false.
    cls.isInstance(entry?.destination) -> previousBackStackEntry
    else -> entry
}

fun <T : FloatingWindow> NavController.currentEntryOrPreviousIfFloating(cls: KClass<T>): NavBackStackEntry? =
    entryOrPreviousIfFloating(currentBackStackEntry, cls)

fun NavController.currentEntryOrPreviousIfFloating(): NavBackStackEntry? =
    currentEntryOrPreviousIfFloating(FloatingWindow::class)

fun <T : FloatingWindow> NavController.currentEntryOrPreviousIfFloatingAsFlow(cls: KClass<T>): Flow<NavBackStackEntry?> =
    currentBackStackEntryFlow.map { entryOrPreviousIfFloating(it, cls) }

fun NavController.currentEntryOrPreviousIfFloatingAsFlow(): Flow<NavBackStackEntry?> =
    currentEntryOrPreviousIfFloatingAsFlow(FloatingWindow::class)

/**
 * The state holds null until the flow first emits, so the first composition always sees null.
 */
@Composable
fun <T : FloatingWindow> NavController.currentEntryOrPreviousIfFloatingAsState(cls: KClass<T>): State<NavBackStackEntry?> =
    currentEntryOrPreviousIfFloatingAsFlow(cls).collectAsState(initial = null)

@Composable
fun NavController.currentEntryOrPreviousIfFloatingAsState(): State<NavBackStackEntry?> =
    currentEntryOrPreviousIfFloatingAsState(FloatingWindow::class)

fun NavBackStackEntry.lifecycleIsResumed(): Boolean =
    lifecycle.currentState == Lifecycle.State.RESUMED


private val NavGraph.startDestination: NavDestination?
    get() = findNode(startDestinationId)

fun findStartDestination(graph: NavDestination): NavDestination {
    var startDestination = graph
    while (startDestination is NavGraph) {
        // Walks down nested graphs. For example, root graph → home graph → home screen returns the
        // home screen. The !! throws if a graph's start id has no matching node.
        startDestination = startDestination.startDestination!!
    }
    return startDestination
}
