/*
 * Pins the title to the parent's top and stretches it across the parent's width, with zero
 * horizontal bias and wrapped height.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val TitleConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    linkTo(parent.start, parent.end, bias = 0f)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
