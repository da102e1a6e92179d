/*
 * Places the negative button below the content, in the span between the parent's start and the
 * positive button's start, so it sits to the left of that button.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class NegativeButtonConstraint(
    private val content: ConstrainedLayoutReference,
    private val buttonPositive: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // These links centre the button vertically between the content's bottom and the parent's
        // bottom.
        constrainAs.linkTo(
            top = content.bottom,
            bottom = constrainAs.parent.bottom,
        )
        // With a bias of 1, all free space goes to the left, so the button sits right next to the
        // positive button.
        constrainAs.linkTo(
            start = constrainAs.parent.start,
            end = buttonPositive.start,
            bias = 1.0f, // right align
        )
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
