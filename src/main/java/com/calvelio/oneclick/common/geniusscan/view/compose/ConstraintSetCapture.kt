// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Snapshots the current constraints of a ConstraintLayoutScope. The first snapshot seeds both
 * start and end, and later snapshots are handed to channel.
 */
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val clonedSet = scope.containerObject.clone()
        if (start.value == null || end.value == null) {
            start.value = RawConstraintSet(clonedSet)
            // end gets the same set as start, so both states begin identical. A null in either one
            // resets both.
            end.value = start.value
        } else {
            // trySend never suspends, so a set the channel cannot take at once is not delivered.
            channel.trySend(RawConstraintSet(clonedSet))
        }
    }
}
