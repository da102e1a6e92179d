/*
 * Draws a round selection marker for a receipt. When selected, it shows a check icon in the
 * background color on a primary-colored disc. Otherwise it shows an empty disc with a 2dp ring.
 * The header variant draws that ring in the full current content color rather than a faint one.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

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
fun ReceiptSelectButton(
    modifier: Modifier,
    isSelected: Boolean,
    isHeaderButton: Boolean = false,
) {
	val buttonModifier = modifier

	if (isSelected) {
		// The caller's modifier sets the size, and the circular primary fill is drawn behind the
		// check icon.
		Icon(
			imageVector = Icons.Default.Check,
			tint = MaterialTheme.colors.background,
			modifier = buttonModifier.background(MaterialTheme.colors.primary, CircleShape),
			contentDescription = null
		)
	} else {
		Box(
			modifier = buttonModifier
				.background(MaterialTheme.colors.background, CircleShape)
				.clip(CircleShape)
				.border(
					2.dp,
					if (isHeaderButton) {
						LocalContentColor.current
					} else {
						// Rows that are not headers use the content color at 10% alpha, so their
						// empty ring stays faint.
						LocalContentColor.current.copy(alpha = 0.1f)
					},
					CircleShape
				)
		)
	}
}
