/*
 * Centers a fixed 64 by 64 dp capture button in its ConstraintLayout parent, as a constraint block
 * for constrainAs.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CaptureButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Linking both opposite edges with the default bias centers vertically; the next line
        // centers horizontally.
        scope.linkTo(scope.parent.top, scope.parent.bottom)
        scope.linkTo(scope.parent.start, scope.parent.end)
        scope.height = Dimension.value(64.dp)
        scope.width = Dimension.value(64.dp)
    }
}
