/*
 * Supplies the ConstraintLayout rules for the dialog's action row: it sits below the content
 * element, stays in the parent's vertical space, is pushed to the end edge and is sized to its own
 * content.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResendDialogActionsConstraints(
    private val content: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(content.bottom)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Bias 1.0f places the row fully against the parent's end edge whenever the row is
        // narrower than the parent.
        constrainAs.linkTo(start = constrainAs.parent.start, end = constrainAs.parent.end, bias = 1.0f)
        constrainAs.height = Dimension.wrapContent
        constrainAs.width = Dimension.wrapContent
    }
}
