package com.calvelio.oneclick.libraries.architecture.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Observer always calls the latest onEvent without being re-registered on recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifeCycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // If `lifeCycleOwner` changes, dispose and reset the effect
    DisposableEffect(lifeCycleOwner.value) {
        // Captured once per owner so onDispose removes the observer from the same lifecycle it was
        // added to.
        val lifeCycle = lifeCycleOwner.value.lifecycle
        // Create an observer that triggers our remembered callbacks
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        // Add the observer to the lifecycle
        lifeCycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifeCycle.removeObserver(observer)
        }
    }
}
