/*
 * Placement block that positions the children by having the Measurer lay out the measurables it
 * solved for. It therefore depends on performMeasure having run first on the same Measurer and
 * list.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacer(private val measurer: Measurer, private val measurables: List<Measurable>) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }

}
