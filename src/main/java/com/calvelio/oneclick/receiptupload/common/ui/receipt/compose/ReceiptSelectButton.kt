/*
 * Draws a circular selection marker. When selected it is a primary-colored circle with a check
 * mark tinted in the background color. Otherwise it is an empty circle in the background color,
 * outlined by a 2dp ring whose color depends on active.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun ReceiptSelectButton(modifier: Modifier, selected: Boolean, active: Boolean = false) {
    // selected takes precedence, so active has no effect on a selected marker. When unselected,
    // active gives a ring in the full content color, and inactive gives the same color at 0.1
    // alpha, which is barely visible.
    if (selected)
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier = modifier.background(MaterialTheme.colors.primary, CircleShape),
            tint = MaterialTheme.colors.background
        )
    else
        Box(
            modifier = modifier
                .background(MaterialTheme.colors.background, CircleShape)
                .clip(CircleShape)
                .border(
                    2.dp,
                    if (active) LocalContentColor.current else LocalContentColor.current.copy(alpha = 0.1f),
                    CircleShape
                )
        )
}
