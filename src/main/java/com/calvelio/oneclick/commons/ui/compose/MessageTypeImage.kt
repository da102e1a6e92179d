/*
 * Picks a Material icon and a matching tint colour for each MessageType case and draws them as one
 * decorative icon.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.calvelio.oneclick.libraries.ui.theme.ColorWk

/**
 * Show the associated message icon
 */
@Composable
fun MessageType.Image(
    modifier: Modifier,
) {
    // Both when expressions have no else branch, so a new MessageType case will not compile until
    // it is mapped here and in the tint below.
    val imageVector = when (this) {
        MessageType.Error -> Icons.Default.Error
        MessageType.Warning -> Icons.Default.Warning
        MessageType.Info -> Icons.Default.Info
    }
    val tint = when (this) {
        MessageType.Error -> ColorWk.ERROR
        MessageType.Warning -> ColorWk.WARNING
        MessageType.Info -> ColorWk.INFORMATION
    }
    // A null content description makes screen readers skip the icon.
    return Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = modifier,
        tint = tint
    )
}
