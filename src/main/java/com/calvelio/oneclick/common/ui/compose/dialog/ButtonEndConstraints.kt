/*
 * Returns a constraint block that places a button below the given content, against the parent's
 * end edge, sized to fit its own content.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ButtonEndConstraints(content: ConstrainedLayoutReference): (ConstrainScope) -> Unit =
    {
        with(it)
        {
            // With the default bias, the button sits centred between the content's bottom and the
            // parent's bottom.
            linkTo(top = content.bottom, bottom = parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
