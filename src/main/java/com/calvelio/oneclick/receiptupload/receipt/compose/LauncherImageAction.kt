/*
 * Handles one picked image URI and does nothing when it is null. Otherwise it records one selected
 * file, checks the file size against the import limit, and either raises the invalid-size dialog
 * flag or creates a scan page through the view model. That page is then mapped to a document and
 * opened in the crop screen. invoke is a suspend function and must run in a coroutine.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.calvelio.oneclick.common.geniusscan.model.map
import com.calvelio.oneclick.receiptupload.common.geniusscan.navigation.navigateToCrop
import com.calvelio.oneclick.receiptupload.common.ui.receipt.ReceiptConstants
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel

internal class LauncherImageAction(
    private val uri: Uri?,
    private val context: Context,
    private val viewModel: ImportReceiptViewModel,
    private val navController: NavController,
    private val showInvalidFileSizeDialog: MutableState<Boolean>,
    private val selectedFilesCountDelegate: MutableState<Int>
) {
    suspend operator fun invoke() {
        uri?.let {
            // The count is set before the size check, so it reads one even when the file is then
            // rejected.
            selectedFilesCountDelegate.value = 1
            // Files above the import size limit are rejected with a dialog
            if (!checkImportFileSize(it, context, ReceiptConstants.MaxFileSize)) {
                showInvalidFileSizeDialog.value = true
            } else {
                val documentAndFile = viewModel.newScanPage(it)
                val document = documentAndFile.map()
                navigateToCrop(navController, document)
            }
        }
    }
}
