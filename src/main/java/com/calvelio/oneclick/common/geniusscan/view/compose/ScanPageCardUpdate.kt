// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * The first constraint set seeds both start and end; later ones are sent to the channel.
 */
internal class ScanPageCardUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val constraintSet = scope.run {
            // Clones the container so the set keeps the constraints as they are at this call.
            RawConstraintSet(containerObject.clone())
        }
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel is full or closed, this set is dropped.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // Both states hold the same set.
            end.value = start.value
        }
    }
}
