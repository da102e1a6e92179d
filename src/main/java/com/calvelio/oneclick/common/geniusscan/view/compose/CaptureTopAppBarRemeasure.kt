// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Forces the top app bar to measure again by flipping the flag that the measure policy reads and
 * marking the constraint set dirty.
 */
internal class CaptureTopAppBarRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
): Function0<Unit> {
    override fun invoke() {
        // Toggling instead of assigning true makes each call a real value change, so no request is
        // lost.
        val old = remeasureRequesterState.value
        remeasureRequesterState.value = !old
        constraintSet.knownDirty = true
    }
}
