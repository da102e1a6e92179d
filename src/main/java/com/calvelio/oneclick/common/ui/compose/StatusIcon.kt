/*
 * Draws a drawable-backed icon inside a circular badge. A bordered Box sets the overall size, and
 * the Icon inside fills that circle with the theme background before drawing the image inset by
 * the padding. The preview shows it at 20dp using a drawable loaded from resources.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.libraries.ui.IconResource
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

@Composable
fun StatusIcon(
    modifier: Modifier = Modifier,
    iconResource: IconResource,
    size: Dp,
    borderWidth: Dp = 1.dp,
    padding: Dp = 1.dp + borderWidth
) {
    // The badge fill takes the theme's background colour, whatever the variable name suggests.
    val primaryColor = MaterialTheme.colors.background
    // The ring uses onBackground at 20% opacity, so it stays faint in both light and dark themes.
    val borderColor = MaterialTheme.colors.onBackground.copy(alpha = 0.2f)
    Box(
        modifier = modifier
            .size(size)
            .border(BorderStroke(borderWidth, borderColor), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters here. The background and clip cover the full circle, and only
        // then does the padding shrink the area the painter draws into. With size 20dp and the
        // default 1dp border, padding is 2dp and the glyph gets 16dp.
        Icon(
            painter = iconResource.asPainterResource(),
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .background(primaryColor, CircleShape)
                .clip(CircleShape)
                .align(Alignment.Center)
                .padding(padding)
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0x234567)
@Composable
fun PreviewStatusIcon() {
    OneClickTheme {
        val context = LocalContext.current
        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_load)
        // getDrawable can return null, and then the preview renders nothing.
        drawable?.let {
            StatusIcon(
                iconResource = IconResource(it),
                size = 20.dp
            )
        }
    }
}
