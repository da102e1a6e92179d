/*
 * Constraint block that puts a child 8dp below the given content reference and stretches it across
 * the whole width of the parent, while its height follows the child's own size.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OneTimeMessageDialogBelowContentConstraints(
    val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        // Pin top to the bottom of the content.
        constrainAs.top.linkTo(anchor = content.bottom, margin = 8.dp)

        // Pin to it's parent's start-end horizontal coordinates.
        constrainAs.linkTo(start = constrainAs.parent.start, end = constrainAs.parent.end)
        // fillToConstraints makes the width span the parent's start-to-end links instead of the
        // child's measured width.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
