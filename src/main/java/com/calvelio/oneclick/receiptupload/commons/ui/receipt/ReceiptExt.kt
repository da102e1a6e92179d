/*
 * Receipt extensions that decide whether a stored file can be opened or must be fetched, and
 * expose download progress and creation time. canOpenReceipt gates openReceipt, and
 * shouldDownloadReceipt gates downloadReceipt. shouldDownloadReceipt returns false whenever
 * canOpenReceipt is true, so the two actions never both apply to one state. Progress comes from
 * the download worker, keyed by receipt id.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.work.WorkManager
import com.calvelio.oneclick.libraries.io.isValid
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker
import java.time.LocalDateTime

fun Receipt.openReceipt(context: Context, fileProviderAuthority: String) {
    if (this.canOpenReceipt(context)) {
        Uri.parse(fileUri)
            .openFile(context, fileProviderAuthority)
    }
}

/**
 * the download is started with a workManager
 */
fun Receipt.downloadReceipt(context: Context) {
    if (this.shouldDownloadReceipt(context)) {
        val workManager = WorkManager.getInstance(context)
        ReceiptDownloadWorker.startDownload(this.id, workManager)
    }
}

fun Receipt.canOpenReceipt(context: Context): Boolean {
    // A null or blank fileUri becomes a null Uri, so an empty string is never parsed.
    val fileUri = fileUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
    return fileUri != null && fileUri.isValid(context)
}

fun Receipt.shouldDownloadReceipt(context: Context): Boolean {
    // the ability to open the file is prioritary
    if (this.canOpenReceipt(context)) return false

    // With no openable file, a download needs a non-empty blobId; otherwise nothing happens.
    return !this.blobId.isNullOrEmpty()
}

fun Receipt.getDownloadProgress(context: Context): LiveData<Int> {
    // Only checks that fileUri is non-blank, not isValid, so this can report 100 while
    // canOpenReceipt is false.
    if (!fileUri.isNullOrBlank()) {
        // this means the receipt was already downloaded
        return object : LiveData<Int>(100) {}
    }

    val workManager = WorkManager.getInstance(context)
    return ReceiptDownloadWorker.getProgressLiveData(workManager, this.id)
}

fun Receipt.getCreatedAt(): LocalDateTime? {
    // The server change's createdAt wins; the local one is used only when that is null.
    return serverChange?.createdAt ?: localChange?.createdAt
}
