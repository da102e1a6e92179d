/*
 * Builds the receipts multi-select toolbar: the selected count becomes a plural caption from
 * resources, which goes with the close callback and action slot to the shared SelectToolbar.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.calvelio.oneclick.libraries.ui.compose.toolbar.SelectToolbar
import com.calvelio.oneclick.receiptupload.common.ui.R

@Composable
fun ReceiptSelectToolbar(selectedCount: Int, onClose: () -> Unit, actions: @Composable RowScope.() -> Unit) {
    // The caption is pre-rendered whenever the number of selected items changes
    val context = LocalContext.current

    // Keyed on selectedCount, so recompositions with an unchanged count reuse the string; a count
    // of 0 is still resolved through the plural rules.
    val caption by remember(selectedCount) {
        mutableStateOf(context.resources.getQuantityString(R.plurals.multiSelect_receipt_selectedItems, selectedCount, selectedCount))
    }

    SelectToolbar(
        title = caption,
        onClose = onClose,
        actions = actions
    )
}
