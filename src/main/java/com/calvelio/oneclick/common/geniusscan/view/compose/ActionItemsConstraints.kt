/*
 * Builds a constraint block for ConstraintLayout in Compose that stretches an element over the
 * parent's full height and places it, only as wide as its content, between the parent's start and
 * the start of actionItems. Bias 0 pins it to the start.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ActionItemsConstraints(
    private val actionItems: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            linkTo(top = parent.top, bottom = parent.bottom)
            linkTo(start = parent.start, end = actionItems.start, bias = 0f)
            height = Dimension.fillToConstraints
            width = Dimension.wrapContent
        }
    }
}
