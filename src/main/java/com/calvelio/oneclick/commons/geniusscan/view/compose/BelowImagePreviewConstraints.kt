/*
 * Places a wrap-content element 4 dp below the given reference and centers it horizontally, as a
 * reusable ConstraintLayout constraint block.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowImagePreviewConstraints(private val imagePreview: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(imagePreview.bottom, margin = 4.dp)
            // Linking both sides to the parent centers the element horizontally, because the
            // default bias is 0.5.
            linkTo(parent.start, parent.end)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
