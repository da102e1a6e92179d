/*
 * Returns a constraint block that places a button below the content, wrapped to its own size, and
 * horizontally bounded by the parent's start and the positive button.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun NegativeButtonConstraints(
    content: ConstrainedLayoutReference,
    buttonPositive: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit =
    {
        with(it)
        {
            // These are the same vertical links that ButtonEndConstraints uses, so the button is
            // centred between the content's bottom and the parent's bottom.
            linkTo(top = content.bottom, bottom = parent.bottom)
            // Pushed to the end, right next to the positive button
            linkTo(start = parent.start, end = buttonPositive.start, bias = 1f)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
