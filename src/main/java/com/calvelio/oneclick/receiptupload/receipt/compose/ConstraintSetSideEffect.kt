/*
 * Runs after a composition of the layout content and snapshots the constraints the scope has just
 * built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Stores the first constraint set as both start and end; later sets are sent through the channel.
internal class ConstraintSetSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The clone keeps this snapshot fixed even though the scope is reset and refilled on later
        // compositions.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Both states must be set to count as initialized; if only one is null, the snapshot
        // overwrites both.
        if (start.value != null && end.value != null) {
            // trySend does not suspend; if the channel cannot take the value, this snapshot is
            // dropped.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}
