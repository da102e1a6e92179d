/*
 * Placement callback that has the captured Measurer place the captured measurables through
 * performLayout. Running it inside with(measurer) lets that member extension resolve on the given
 * placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PerformLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) :
    Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
