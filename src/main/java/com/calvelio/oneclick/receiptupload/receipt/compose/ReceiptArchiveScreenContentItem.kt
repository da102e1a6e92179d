/*
 * Emits an edit icon button that sends one receipt to onChangeNameClick: the receipt whose id
 * equals the first entry of selectedIds.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt

internal class ReceiptArchiveScreenContentItem(
    private val receipts: List<Receipt>,
    private val onChangeNameClick: (Receipt) -> Unit,
    private val selectedIds: List<String>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The lookup runs when the button is clicked, not during composition. selectedIds must be
        // non-empty and receipts must hold a matching id, or the index or first throws. With
        // selectedIds ["b","c"] and receipts a, b, c, receipt b is passed and "c" is ignored.
        IconButton(onClick = {
            this.onChangeNameClick(receipts.first { selectedIds[0] == it.id })
        }) {
            Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
        }
    }
}
