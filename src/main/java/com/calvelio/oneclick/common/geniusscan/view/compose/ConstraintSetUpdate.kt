// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Takes a snapshot of the scope's current constraints after composition and gives it to the start
 * and end states or to the channel.
 */
@Suppress("FunctionNaming")
internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // While either state is null, both get the same snapshot; after that, snapshots go to the
        // channel, and trySend returns at once rather than suspending when the channel cannot take
        // one.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            channel.trySend(constraintSet)
        }
    }
}
