/*
 * Icon constraints as a reusable function: top to parent top, and horizontally between the parent
 * start and the given header's start with an 8dp end margin, matching the inline icon block in
 * ConstraintLayoutContent.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class HeaderConstraints(
    private val header: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.linkTo(constrainAs.parent.start, header.start, endMargin = 8.dp)
    }
}
