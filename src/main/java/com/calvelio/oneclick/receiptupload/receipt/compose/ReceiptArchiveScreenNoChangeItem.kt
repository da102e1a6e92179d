/*
 * Renders a fixed piece of text as a two-line cell inside a row, using the same layout as the
 * category item.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class ReceiptArchiveScreenNoChangeItem(
    private val noChangeItemText: String
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Padding follows fillMaxWidth, so the 8dp inset sits inside the full row width. Text past
        // two lines ends in an ellipsis.
        Text(
            text = noChangeItemText,
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
