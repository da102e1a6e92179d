/*
 * Supplies the ConstraintLayout rules for the top element of the dialog: anchored to the parent's
 * top, above the description reference, and stretched across the width.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResendDialogDescriptionConstraints(
    private val description: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // There is a 16dp gap to the parent top and a 16dp gap above description.top, so this
        // element is always the one next to the dialog's top edge.
        constrainAs.linkTo(top = constrainAs.parent.top, bottom = description.top, topMargin = 16.dp, bottomMargin = 16.dp)
        constrainAs.linkTo(start = constrainAs.parent.start, end = constrainAs.parent.end, startMargin = 16.dp, endMargin = 16.dp)
        constrainAs.height = Dimension.wrapContent
        // fillToConstraints makes the width the parent width minus 32dp of margins, so a 300dp
        // parent gives 268dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
