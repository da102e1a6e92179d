/*
 * Constraint block for the dialog icon: it is pinned to the parent's top and start.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MessageDialogIconConstraint(private val header: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        // The end link to the header's start sets the 16dp gap between the icon and the header.
        linkTo(start = parent.start, end = header.start, endMargin = 16.dp)
    }
}
