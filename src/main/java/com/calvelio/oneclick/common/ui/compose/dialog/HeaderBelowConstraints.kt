/*
 * For a given header reference, builds a constraint block that places a composable 8 dp below that
 * header, spanning the parent's width with wrapped height.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal val HeaderBelowConstraints: (
    header: ConstrainedLayoutReference
) -> ConstrainScope.() -> Unit = { header ->
    {
        top.linkTo(
            anchor = header.bottom,
            margin = 8.dp
        )
        linkTo(parent.start, parent.end)
        // Stretching to the constraints depends on the start and end links above.
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
