/*
 * Draws a local drawable resource as an Image with no content description.
 */
package com.calvelio.oneclick.libraries.ui.compose.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * A decorative photo drawn from a local drawable resource.
 */
@Composable
fun BasePhotoImage(
    @DrawableRes localPhotoId: Int,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // Fit keeps the aspect ratio and scales the whole photo into the bounds, so empty bands can
    // remain. Crop fills the bounds instead.
    Image(
        painter = painterResource(localPhotoId),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}
