/*
 * Pins the positive button to the parent's end edge, centred vertically between the content's
 * bottom and the parent's bottom, at its content size.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PositiveButtonConstraint(
    private val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.linkTo(
            top = content.bottom,
            bottom = constrainAs.parent.bottom,
        )
        // Only the end is linked, so the button aligns right, and NegativeButtonConstraint anchors
        // to this button's start.
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
