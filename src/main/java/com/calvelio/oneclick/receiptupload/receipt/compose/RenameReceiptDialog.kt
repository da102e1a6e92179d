/*
 * Shows an input dialog prefilled with the receipt's current name, with the shared cancel button
 * as its negative action. Confirming hands the receipt and the entered text to onRename.
 * Visibility is controlled by the caller's showDialog state.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.InputDialog
import com.calvelio.oneclick.common.ui.compose.dialog.InputDialogButton
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt

@Composable
fun RenameReceiptDialog(
    receipt: Receipt,
    showDialog: MutableState<Boolean>,
    onRename: (Receipt, String) -> Unit,
) {
    InputDialog(
        showDialog = showDialog,
        initialInput = receipt.name,
        title = stringResource(R.string.receiptRename_dialog_title),
        placeholder = stringResource(R.string.receiptRename_dialog_placeholder),
        positiveButton = InputDialogButton(R.string.receiptRename_dialog_positiveButton) {
            // The entered string is passed as is, without trimming or any check for an empty name.
            onRename(receipt, it)
        },
        negativeButton = DialogButton.Cancel,
    )
}
