/*
 * Invoked as a no-argument function, it snapshots a ConstraintLayoutScope's container into a new
 * RawConstraintSet each time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class InputDialogConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override operator fun invoke() {
        val newConstraintSet = scope.containerObject.clone().let { RawConstraintSet(it) }
        // The first set seeds both states; later sets are sent to the channel.
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot take the set now, that set is dropped
            // and the result is ignored.
            channel.trySend(newConstraintSet)
        }
    }
}
