package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OneTimeMessageDialogHeaderConstraints(
    val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The element sits on the parent's top edge, between the parent's start and the referenced
     * header's start, keeping 16dp clear of it.
     */
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        // Pin top to top of its parent
        constrainAs.top.linkTo(constrainAs.parent.top)

        // Place between the parent's start and the header's start, 16dp before the header.
        constrainAs.linkTo(start = constrainAs.parent.start, end = header.start, endMargin = 16.dp)
    }
}
