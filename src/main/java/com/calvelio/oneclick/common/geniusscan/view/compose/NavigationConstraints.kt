/*
 * Builds a constraint block for ConstraintLayout in Compose that makes an element fill the
 * parent's full height and the whole width between the end of navigation and the parent's end.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class NavigationConstraints(
    private val navigation: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            linkTo(top = parent.top, bottom = parent.bottom)
            linkTo(start = navigation.end, end = parent.end, bias = 1f)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
