/*
 * Draws a round user avatar from a URL using Coil, optionally wrapped in a clickable icon button.
 * AvatarIconButton passes the URL to AvatarIcon at a fixed size. AvatarIcon builds a remembered
 * painter that crops the image to a circle and draws it inside a circular border. A Box stacks its
 * children, so the default account icon is drawn over the network image while the painter is
 * loading or has failed. In the painter's other states, only the image painter is drawn.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.AsyncImagePainter
import coil.compose.rememberImagePainter
import coil.transform.CircleCropTransformation

@Composable
fun AvatarIconButton(
    modifier: Modifier = Modifier,
    url: String,
    onClick: () -> Unit = {},
) {
    IconButton(onClick = { onClick() }, modifier = modifier) {
        // The caller's modifier goes to the IconButton, so the avatar is always 38dp whatever size
        // the caller asks for.
        AvatarIcon(modifier = Modifier.size(38.dp), url = url)
    }
}

@Composable
fun AvatarIcon(
    modifier: Modifier = Modifier,
    url: String,
) {
    val context = LocalContext.current
    // This takes Coil's shared loader for the context instead of building a new loader on each
    // composition.
    val imageLoader = Coil.imageLoader(context)
    val imagePainter = rememberImagePainter(
        data = url,
        imageLoader = imageLoader,
        builder = {
            transformations(CircleCropTransformation())
        }
    )

    // The 1dp border is the theme background colour at half alpha. It uses CircleShape so it
    // matches the circle-cropped image.
    Box(
        modifier = modifier
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colors.background.copy(alpha = 0.5f)
                ),
                shape = CircleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Fall back to the default avatar while loading or when loading fails
        val painterState = imagePainter.state
        if (painterState is AsyncImagePainter.State.Loading) {
            DefaultAvatarImage(modifier = Modifier.fillMaxSize())
        } else if (painterState is AsyncImagePainter.State.Error) {
            DefaultAvatarImage(modifier = Modifier.fillMaxSize())
        }
    }
}

@Composable
private fun DefaultAvatarImage(
    modifier: Modifier = Modifier,
) {
    // The tint takes the surrounding content colour and alpha, so the placeholder matches nearby
    // icons instead of keeping the vector's own colour.
    Image(
        modifier = modifier,
        imageVector = Icons.Filled.AccountCircle,
        colorFilter =
            ColorFilter.tint(
                LocalContentColor.current.copy(LocalContentAlpha.current),
            ),
        contentDescription = null,
    )

}
