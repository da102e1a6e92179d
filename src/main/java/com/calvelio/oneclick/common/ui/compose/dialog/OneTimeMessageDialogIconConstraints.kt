package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OneTimeMessageDialogIconConstraints(
    val icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        // Pin top to top and bottom to bottom
        constrainAs.linkTo(top = icon.top, bottom = icon.bottom)
        // A bias of 0 leans the element toward the icon's end. It spans from there to the parent's
        // end edge.
        constrainAs.linkTo(start = icon.end, end = constrainAs.parent.end, bias = 0f)

        // Set width to fill the space between its constraints
        constrainAs.width = Dimension.fillToConstraints
        // The height follows the content. The top and bottom links to the icon centre it
        // vertically on the icon.
        constrainAs.height = Dimension.wrapContent
    }
}
