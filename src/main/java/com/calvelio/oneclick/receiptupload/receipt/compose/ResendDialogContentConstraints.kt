/*
 * Supplies the ConstraintLayout rules for an element placed vertically between the header and
 * content references, spanning the parent width minus side margins.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResendDialogContentConstraints(
    private val header: ConstrainedLayoutReference,
    private val content: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // No vertical margins are set, so the element sits directly between header.bottom and
        // content.top.
        constrainAs.linkTo(top = header.bottom, bottom = content.top)
        constrainAs.linkTo(start = constrainAs.parent.start, end = constrainAs.parent.end, startMargin = 16.dp, endMargin = 16.dp)
        constrainAs.height = Dimension.wrapContent
        // fillToConstraints sets the width from the constraints: a 360dp parent minus 16dp on each
        // side gives 328dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
