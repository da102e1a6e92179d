/*
 * Each call snapshots the scope's current constraint container and publishes it. The first
 * snapshot fills both the start and end states. Every later snapshot is sent to the channel for a
 * consumer to apply.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ContentConstraintLayoutUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The snapshot is built from a clone of the container, so later changes to the scope do
        // not alter a set that was already published.
        val newState = RawConstraintSet(scope.containerObject.clone())
        // First layout sets both states directly; later changes go through the channel
        if (start.value == null || end.value == null) {
            start.value = newState
            end.value = start.value
        } else {
            channel.trySend(newState)
        }
    }
}
