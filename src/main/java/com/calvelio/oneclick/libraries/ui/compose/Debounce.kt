/*
 * Runs onChange with the latest value once that value has stayed unchanged for delayMillis. It
 * returns the incoming value right away, so the caller's display is not delayed.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun <T> useDebounce(
    value: T,
    delayMillis: Long = 500,
    scope: CoroutineScope = rememberCoroutineScope(),
    onChange: (T) -> Unit
): T {
    val state = rememberUpdatedState(value)

    // Keyed on the value, so each new value disposes the previous effect and cancels its pending
    // job. For example, with 500 ms and values at 0 and 300 ms, only the second fires, at 800 ms.
    DisposableEffect(state.value) {
        val job = scope.launch {
            delay(delayMillis)
            onChange(state.value)
        }

        onDispose {
            job.cancel()
        }
    }

    return state.value
}
