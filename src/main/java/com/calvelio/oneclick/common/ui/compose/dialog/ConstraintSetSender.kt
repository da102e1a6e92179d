/*
 * Takes a snapshot of the scope's current constraints as a RawConstraintSet and routes it. If
 * either state is still null, the snapshot seeds both start and end; once both hold a set, later
 * snapshots go to the channel. ConstraintLayoutContent registers it as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) :
    Function0<Unit> {
    override operator fun invoke() {
        // Cloning the container keeps the snapshot from changing when the scope is reset and
        // refilled on the next composition.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first set initializes both states; later sets are sent through the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so it can run from the non-suspending side effect.
            channel.trySend(rawConstraintSet)
        } else {
            // Both states are seeded whenever either one is null; end ends up holding the same
            // instance as start.
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
