/*
 * Renders a count badge with the warning colour behind white text.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.material.Badge
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.calvelio.oneclick.libraries.ui.theme.ColorWk

/**
 * Count badge in the style of BottomNavigationIconWithBadge: zero shows nothing, counts above 99
 * show "99+".
 */
@Composable
fun WkBadge(
    modifier: Modifier = Modifier,
    count: Int,
) {
    // Only zero is skipped; any other value, including a negative one, is drawn.
    if (count != 0) {
        Badge(
            modifier = modifier,
            backgroundColor = ColorWk.WARNING,
            contentColor = ColorWk.WHITE,
        ) {
            // Caps the label, so 99 shows as "99" and 100 shows as "99+".
            Text(text = if (count > 99) "99+" else count.toString())
        }
    }
}
