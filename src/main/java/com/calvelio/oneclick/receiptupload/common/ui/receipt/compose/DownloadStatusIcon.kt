/*
 * Shows the status of one receipt. If its local file is usable, it opens the receipt when that
 * receipt is the one marked in openReceiptAfterDownload. Otherwise it watches
 * ReceiptDownloadWorker progress and draws a 32 dp progress icon while progress is reported.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager

import com.calvelio.oneclick.common.ui.compose.DownloadProgressIcon
import com.calvelio.oneclick.libraries.io.isValid
import com.calvelio.oneclick.libraries.ui.compose.LocalFileProviderAuthority
import com.calvelio.oneclick.receiptupload.common.ui.receipt.openReceipt
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker

@Composable
fun DownloadStatusIcon(
    modifier: Modifier = Modifier,
    receipt: Receipt,
    openReceiptAfterDownload: MutableState<Receipt?>,
) {
    val context = LocalContext.current
    val canOpenReceipt = receipt.fileUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }?.isValid(context) == true
    if (canOpenReceipt) {
        if (openReceiptAfterDownload.value?.id == receipt.id) {
            // Clearing the mark before opening means later recompositions, which run this check
            // again, do not open the file a second time.
            openReceiptAfterDownload.value = null
            receipt.openReceipt(
                context = context,
                fileProviderAuthority = LocalFileProviderAuthority.current,
            )
        }
    } else {
        // observeAsState starts from the LiveData's current value, which may be null. The icon
        // appears only once a non-null progress arrives, and the number itself only controls
        // whether the icon is shown.
        val downloadProgress = ReceiptDownloadWorker.getProgressLiveData(
            workManager = WorkManager.getInstance(LocalContext.current.applicationContext),
            receiptId = receipt.id,
        ).observeAsState().value
        if (downloadProgress != null) {
            DownloadProgressIcon(
                modifier = modifier,
                size = 32.dp,
            )
        }
    }
}
