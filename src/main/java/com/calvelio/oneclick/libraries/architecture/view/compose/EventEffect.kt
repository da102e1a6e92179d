/*
 * Collects the receiver flow for side effects while the composable stays in the composition.
 * Through flowOn, block runs for each item within context.
 */
package com.calvelio.oneclick.libraries.architecture.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun <T> Flow<T>.CollectAsEffect(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend (T) -> Unit
) {
    // Keyed on Unit, so a different receiver or block passed on recomposition is not picked up.
    LaunchedEffect(Unit) {
        this@CollectAsEffect.onEach(block)
            .flowOn(context)
            .launchIn(this)
    }
}
