/*
 * Measure policy that hands measuring of all children to a constraint layout Measurer with one
 * fixed constraint set and optimization level, then lays them out at the solved size. It reads two
 * shared states during measure so Compose re-runs it when either changes; the boolean one is
 * flipped by OneTimeMessageDialogRemeasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class OneTimeMessageDialogMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = with(measurer) {
        // The value is discarded; the read alone subscribes this measure to the tracker, so
        // writing it forces a fresh measure.
        contentTracker.value
        // Solves the constraint set against the incoming constraints and layout direction;
        // ConstraintLayoutPlacement later places children from the same measurer.
        val layoutSize = performMeasure(
            constraints = constraints,
            layoutDirection = this@measure.layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Reading the state makes this measure policy rerun every time remeasureRequesterState changes.
        remeasureRequesterState.value
        // Do the layout of all the composables
        this@measure.layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
