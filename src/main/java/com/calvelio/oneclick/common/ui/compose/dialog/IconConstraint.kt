/*
 * Positions an element to the right of the given icon reference, centred vertically on the icon
 * and filling the space up to the parent's end.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class IconConstraint(
    private val icon: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Linking to both icon edges centres the element vertically against the icon's height.
        constrainAs.linkTo(top = icon.top, bottom = icon.bottom)
        // A bias of 0 keeps any free space away from the icon side.
        constrainAs.linkTo(
            start = icon.end,
            end = constrainAs.parent.end,
            bias = 0f,
        )
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
