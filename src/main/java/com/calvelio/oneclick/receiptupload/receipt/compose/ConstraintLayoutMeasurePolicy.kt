/*
 * Measure policy for a constraint layout. On each measure pass it asks the Measurer to solve the
 * constraint set for the children at the incoming constraints. It then reports the solved size and
 * hands placement to ConstraintLayoutPlacer with the same Measurer and measurables. Reading
 * contentTracker before solving and remeasureRequesterState after ties the pass to writes from the
 * content and from ConstraintLayoutRemeasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading these states makes measurement observe content and remeasure requests.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        // The layout takes its size from the solve; the placement block runs later and relies on
        // the Measurer still holding this pass's results.
        return layout(size.width, size.height, placementBlock = ConstraintLayoutPlacer(measurer, measurables))
    }


}
