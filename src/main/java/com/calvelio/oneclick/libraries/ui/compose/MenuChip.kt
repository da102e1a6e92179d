/*
 * Draws a rounded, outlined chip with a text label and an optional trailing icon, which defaults
 * to a drop-down arrow. The outline and text both use the ambient LocalContentColor. Only a
 * selected chip gets a faint fill of that color. Taps on the label row go to onClick.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun MenuChip(
    label: String,
    vector: ImageVector? = Icons.Default.ArrowDropDown,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The fill comes from the content color: black content gives black at alpha 0.1.
    val color = if (selected) LocalContentColor.current.copy(alpha = 0.1f) else Color.Transparent
    val contentColor = LocalContentColor.current
    Surface(
        modifier = Modifier.padding(8.dp),
        shape = RoundedCornerShape(16.dp),
        color = color,
        contentColor = contentColor,
        border = BorderStroke(1.dp, contentColor),
        elevation = 0.dp,
    ) {
        // The Row is clickable, inside the Surface's 8dp outer padding, so only the label and icon
        // respond to taps.
        Row(
            modifier = Modifier.clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.padding(8.dp),
                text = label,
                style = MaterialTheme.typography.body2
            )
            // A null vector leaves only the label. The icon is decorative, so it has no content
            // description.
            vector?.run {
                Icon(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    imageVector = vector,
                    contentDescription = null
                )
            }
        }
    }
}
