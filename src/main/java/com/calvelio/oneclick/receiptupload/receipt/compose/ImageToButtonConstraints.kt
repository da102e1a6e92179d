/*
 * Constraint block that sets an item at its wrapped size, vertically between the bottom of image
 * and the top of buttonFile, and centered horizontally within the parent.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImageToButtonConstraints(
    private val image: ConstrainedLayoutReference,
    private val buttonFile: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The top is linked to a reference's bottom and the bottom to another's top, so the
            // item sits in the gap between those two references.
            top.linkTo(image.bottom)
            bottom.linkTo(buttonFile.top)
            linkTo(parent.start, parent.end)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
