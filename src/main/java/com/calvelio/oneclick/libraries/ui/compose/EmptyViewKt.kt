/*
 * Shows an image stacked above a line of text, both taken from resource ids, inside a full-size
 * constraint layout that can scroll vertically. A packed vertical chain keeps the two elements
 * together, and its 0.5 bias centres the pair in the available height.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calvelio.oneclick.libraries.ui.theme.title1

@Composable
fun EmptyView(
    modifier: Modifier,
    @DrawableRes imageId: Int,
    @StringRes textId: Int,
) {
    ConstraintLayout(
        modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        val (image, text) = createRefs()

        // Packed style places the image directly on top of the text, with leftover height split
        // evenly above and below.
        createVerticalChain(image, text, chainStyle = ChainStyle.Packed(0.5f))

        Image(
            painter = painterResource(id = imageId),
            contentDescription = null,
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
                bottom.linkTo(text.top)
                linkTo(parent.start, parent.end)
                height = Dimension.wrapContent
                // Linking start and end with fillToConstraints makes the image as wide as the
                // parent; ContentScale.Inside then only shrinks the drawable, never enlarges it.
                width = Dimension.fillToConstraints
            },
            contentScale = ContentScale.Inside
        )
        Text(
            text = stringResource(textId),
            modifier = Modifier.constrainAs(text) {
                top.linkTo(image.bottom)
                bottom.linkTo(parent.bottom)
                linkTo(parent.start, parent.end)
                height = Dimension.wrapContent
                // Wrap-content width between parent start and end centres the text block
                // horizontally, and TextAlign.Center centres each wrapped line within it.
                width = Dimension.wrapContent
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title1
        )
    }
}
