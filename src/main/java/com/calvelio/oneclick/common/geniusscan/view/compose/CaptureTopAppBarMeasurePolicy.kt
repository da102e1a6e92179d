// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures the top app bar by passing the incoming constraints, layout direction, constraint set,
 * children and optimization level to the Measurer, which solves the constraints and returns the
 * size. Because the policy reads contentTracker and remeasureRequesterState during measurement, a
 * change to either state triggers another measure pass. Placement is handed to
 * CaptureTopAppBarPlacement, which positions the same measurables from the Measurer's result.
 */
internal class CaptureTopAppBarMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurable: List<Measurable>,
        constraint: Constraints
    ): MeasureResult {
        // The value is discarded; the read only subscribes this measure pass to content changes.
        contentTracker.value
        val layoutSize: IntSize = measurer.performMeasure(
            constraint,
            layoutDirection,
            constraintSet,
            measurable,
            optimizationLevel
        )
        // Read for the same reason: CaptureTopAppBarRemeasure flips this flag to force a new pass.
        remeasureRequesterState.value
        return layout(
            width = layoutSize.width,
            height = layoutSize.height,
            placementBlock = CaptureTopAppBarPlacement(measurer, measurable)
        )
    }
}
