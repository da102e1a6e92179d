/*
 * Draws a small circular badge holding a tinted icon, sized and shifted relative to a parent's
 * size so that it sits at the parent's top end. Every dimension is a multiple of one scale factor,
 * remembered per parentSize, and two nested circles give the colored badge a thin surface-colored
 * ring.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AppendablePillTopEnd(
    parentSize: Dp,
    pillColor: Color,
    iconColor: Color,
    @DrawableRes iconRes: Int,
) {
    // Dimensions are laid out for a 32dp parent, for example a parentSize of 48dp gives a scale of
    // 1.5, so the pill is 30dp, the badge 28.5dp, the icon 18dp, the x offset 30dp and the y
    // offset -4.5dp.
    val scaleFactor = remember(parentSize) { parentSize.value / 32f }
    val pillSize = remember(parentSize) { scaleFactor * 20f } // outer circle size
    val badgeSize = remember(parentSize) { scaleFactor * 19f } // inner circle size
    val iconSize = remember(parentSize) { scaleFactor * 12f } // icon size

    // A negative y lifts the badge above the parent's top edge, while an x of 20 units out of 32
    // pushes it toward the end side.
    val offset = remember(parentSize) { scaleFactor * -3f }
    val offsetX = remember(parentSize) { scaleFactor * 20f }
    Box(
        modifier = Modifier
            .size(pillSize.dp)
            .offset(x = offsetX.dp, y = offset.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colors.surface, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(badgeSize.dp)
                .clip(CircleShape)
                .background(pillColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // ColorFilter.tint repaints the drawable's pixels in iconColor, whatever colors the
            // resource has.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(iconColor),
            )
        }
    }
}
