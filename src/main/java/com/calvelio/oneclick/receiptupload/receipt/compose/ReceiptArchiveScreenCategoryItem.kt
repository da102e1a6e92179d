/*
 * Renders the label of one Category as a single text cell for use inside a row; the Category is
 * captured at construction and read again on every composition.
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
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

internal class ReceiptArchiveScreenCategoryItem(
    private val category: Category
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Modifier order matters here: fillMaxWidth runs first, so the 8dp start padding is taken
        // from the full width rather than added to it, and labels longer than two lines are cut
        // with an ellipsis.
        Text(
            text = category.label,
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
