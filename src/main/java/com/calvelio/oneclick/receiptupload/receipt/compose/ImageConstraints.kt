/*
 * Constraint block for an item that sits below buttonFile and reaches down to the parent's bottom
 * edge, centered horizontally at its wrapped size.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImageConstraints(private val buttonFile: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(buttonFile.bottom)
            // Linking to parent.bottom makes this item the lowest one in the vertical arrangement,
            // so nothing can be placed beneath it.
            bottom.linkTo(parent.bottom)
            linkTo(parent.start, parent.end)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
