/*
 * Places an element 8 dp below the given header reference and stretches it across the parent's
 * full width. It is a function object, so it can be passed to constrainAs.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HeaderConstraint(
    private val header: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            anchor = header.bottom,
            margin = 8.dp,
        )
        constrainAs.linkTo(
            start = constrainAs.parent.start,
            end = constrainAs.parent.end,
        )
        // Setting fillToConstraints makes the width follow the start and end links instead of the
        // content.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
