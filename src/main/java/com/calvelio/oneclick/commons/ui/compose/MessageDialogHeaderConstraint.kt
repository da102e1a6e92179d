/*
 * Constraint block for the dialog header: it is centred vertically on the icon and stretches from
 * the icon's end to the parent's end.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class MessageDialogHeaderConstraint(private val icon: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        linkTo(icon.top, icon.bottom)
        // With a bias of 0, the header is pinned to the start edge whenever its resolved width is
        // smaller than the gap.
        linkTo(start = icon.end, end = parent.end, bias = 0f)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
