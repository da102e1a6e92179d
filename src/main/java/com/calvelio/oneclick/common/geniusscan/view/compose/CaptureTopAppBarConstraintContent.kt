// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Lays out a top app bar inside a ConstraintLayout scope: a start-arranged row holding the
 * navigation item and an end-arranged row holding the actions, each constrained against the
 * other's reference. Each invocation writes contentTracker, marks the composition source as
 * Content when it is still Unknown, and resets the scope before creating fresh refs. After
 * composition succeeds, a remembered ConstraintSetCapture built from the scope, the start and end
 * states and the channel runs as a side effect.
 */
internal class CaptureTopAppBarConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val actions: @Composable (RowScope.() -> Unit),
    private val navigationItem: @Composable (() -> Unit)
){
    @Suppress("SpellCheckingInspection", "KotlinConstantConditions", "RedundantSuppression")
    @Composable
    operator fun invoke() {
        // Written on every composition so that whatever reads contentTracker, such as
        // CaptureTopAppBarMeasurePolicy, is tied to this content.
        contentTracker.value = Unit
        // Record the content as the composition source if it is not known yet
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first keeps constraints from the previous pass from piling up next to
        // the new ones.
        scope.reset()
        // Exactly two refs are created: the first anchors the navigation row and the second
        // anchors the actions row.
        val (startRef, endRef) = scope.createRefs()
        Row(
            modifier = with(scope) {
                // The constraint object is remembered on the other row's ref, so it is rebuilt
                // only when that ref changes.
                Modifier.constrainAs(
                    startRef,
                    remember(endRef) { ActionItemsConstraints(endRef) }
                )
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            navigationItem.invoke()
        }
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(
                    endRef,
                    remember(startRef) { NavigationConstraints(startRef) }
                )
            },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            actions.invoke(this)
        }
        // Keyed on scope and channel, so the same capture object is reused across recompositions
        // until either one changes.
        val sideEffect: ConstraintSetCapture = androidx.compose.runtime.remember (scope, channel) {
            ConstraintSetCapture(
                scope, start, end, channel
            )
        }
        // Runs only after the composition succeeds, once both rows have recorded their constraints
        // in the scope.
        androidx.compose.runtime.SideEffect(sideEffect)
    }

}
