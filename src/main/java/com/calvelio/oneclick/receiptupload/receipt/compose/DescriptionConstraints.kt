/*
 * Constraint block for a layout item that sits at the top of the parent, with its bottom linked to
 * the top of the description reference, centered horizontally.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DescriptionConstraints(private val description: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            bottom.linkTo(description.top)
            linkTo(parent.start, parent.end)
            height = Dimension.wrapContent
            // The width spans the space between the parent's start and end links above, while the
            // height keeps the item's measured size.
            width = Dimension.fillToConstraints
        }
    }
}
