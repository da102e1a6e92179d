/*
 * Holds shared fixed sizes for the app bar and for spacing between edit controls.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("detekt.UnusedPrivateMember")
object Dimensions {
    val appBarHeight = 56.dp
    val appBarHorizontalPadding = 4.dp
    /**
     * The icon slot is 72.dp minus the 4.dp bar padding, so 68.dp, which together with that
     * padding spans 72.dp.
     */
    val titleIconModifier = Modifier
        .fillMaxHeight()
        .width(72.dp - appBarHorizontalPadding)
    val EditControlsSpaceBetween = 16.dp
}
