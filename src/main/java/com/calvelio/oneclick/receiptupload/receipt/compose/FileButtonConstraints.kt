/*
 * Constraint block that places an item at its wrapped size, vertically between the bottom of
 * description and the top of buttonImage, and centered between the parent's start and end.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FileButtonConstraints(
    private val description: ConstrainedLayoutReference,
    private val buttonImage: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(description.bottom)
            bottom.linkTo(buttonImage.top)
            // Linking both horizontal edges to the parent centers the item, because its width is
            // wrapped rather than stretched to fill that space.
            linkTo(parent.start, parent.end)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
