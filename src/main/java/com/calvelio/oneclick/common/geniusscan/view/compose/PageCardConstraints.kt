/*
 * Vertically centers a wrap-content page card and places it horizontally between the shutter
 * button's end and the parent's end; bias 1 pushes it fully toward the parent end, kept 16 dp
 * inside.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@Suppress("FunctionNaming")
internal class PageCardConstraints(
    private val shutterButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.linkTo(scope.parent.top, scope.parent.bottom)
        scope.linkTo(shutterButton.end, scope.parent.end, endMargin = 16.dp, bias = 1f)
        scope.height = Dimension.wrapContent
        scope.width = Dimension.wrapContent
    }
}
