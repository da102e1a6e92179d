package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A dialog surface with a 1.dp border in [color] and a wider stripe of the same
 * color along its start edge; the content is laid out in a full-width column
 * on the theme's surface color.
 *
 * @param modifier The modifier to apply to the surface.
 * @param shape Defines the surface's shape.
 * @param color Color of the border and of the start stripe.
 * @param content The content displayed by the surface.
 */
@Composable
fun DialogSurfaceWithBorder(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    color: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The stripe and the inner background are drawn inside the surface's shape, and the 1.dp
    // border is drawn around it.
    Surface(
        modifier,
        shape = shape,
        border = BorderStroke(1.dp, color),
    ) {
        // Modifier order makes the stripe: the first background fills the full width in color, the
        // start padding insets what follows, and the surface background covers the rest, leaving a
        // 4.dp stripe. Reordering these removes the stripe. In right-to-left layouts the stripe
        // sits on the right.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color)
                .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}


/**
 * The same as [com.calvelio.oneclick.common.ui.compose.dialog.DialogSurfaceWithBorder], but without a border.
 */
@Composable
fun DialogSurface(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(modifier,
        shape = shape) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}
