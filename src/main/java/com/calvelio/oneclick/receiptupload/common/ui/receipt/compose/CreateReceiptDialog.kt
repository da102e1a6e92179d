/*
 * Shows a category picker for freshly chosen files and passes the files and the picked category to
 * onCreateForCategory. Cancelling calls onDiscard instead.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.calvelio.oneclick.receiptupload.common.ui.R
import com.calvelio.oneclick.receiptupload.common.ui.compose.CategorySelectDialog
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
fun CreateReceiptDialog(
    categories: List<Category>,
    showDialog: MutableState<Boolean>,
    fileUris: List<Uri>?,
    onCreateForCategory: (List<Uri>, Category) -> Unit,
    onDiscard: () -> Unit,
) {
    // Nothing renders when the dialog flag is false or there are no files, so the picker never
    // produces a receipt without files.
    if (showDialog.value && !fileUris.isNullOrEmpty()) {
        CategorySelectDialog(
            categories = categories,
            cancelTextRes = R.string.categorySelection_discardButton,
            onCategorySelected = { onCreateForCategory(fileUris, it) },
            onCancel = onDiscard,
        )
    }
}
