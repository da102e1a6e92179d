/*
 * Supplies the ConstraintLayout rules for an element placed between the description and footer
 * references, full width inside 16dp side margins.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResendDialogFooterConstraints(
    private val description: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // The margins are uneven: 16dp below description.bottom and only 8dp above footer.top.
        constrainAs.linkTo(top = description.bottom, bottom = footer.top, topMargin = 16.dp, bottomMargin = 8.dp)
        constrainAs.linkTo(start = constrainAs.parent.start, end = constrainAs.parent.end, startMargin = 16.dp, endMargin = 16.dp)
        // preferredWrapContent takes the content's height but lets the vertical constraints shrink
        // it when the content is taller than the space between the anchors.
        constrainAs.height = Dimension.preferredWrapContent
        constrainAs.width = Dimension.fillToConstraints
    }
}
