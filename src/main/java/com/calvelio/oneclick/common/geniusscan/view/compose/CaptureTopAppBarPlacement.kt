// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

/**
 * Placement block that has the Measurer position each measurable from the solution computed in the
 * preceding measure pass; it keeps no state beyond the measurer and list it was given.
 */
internal class CaptureTopAppBarPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
): Function1<Placeable.PlacementScope, Unit> {
    @Suppress("SpellCheckingInspection", "KotlinConstantConditions", "RedundantSuppression")
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, which is why
        // the call needs the with block.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
