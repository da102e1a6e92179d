/*
 * Receipt extensions use fileUri and blobId to decide whether a receipt is opened locally or
 * fetched by ReceiptDownloadWorker through WorkManager, and they expose download progress. The
 * open and download actions run only when their matching check passes.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.work.WorkManager

import com.calvelio.oneclick.common.ui.extensions.openFile
import com.calvelio.oneclick.libraries.io.isValid
import com.calvelio.oneclick.receiptupload.common.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker

fun Receipt.openReceipt(
    context: Context,
    fileProviderAuthority: String,
) {
    if (canOpenReceipt(context)) {
        val fileUri = Uri.parse(fileUri)
        fileUri.openFile(context, fileProviderAuthority)
    }
}

fun Receipt.downloadReceipt(
    context: Context,
) {
    if (shouldDownloadReceipt(context)) {
        ReceiptDownloadWorker.startDownload(
            receiptId = id,
            notificationChannelId = context.getString(R.string.notificationChannel_id_download),
            workManager = WorkManager.getInstance(context),
        )
    }
}

/**
 * A null or blank fileUri counts as absent, so only a parsed URI that isValid accepts can be
 * opened.
 */
fun Receipt.canOpenReceipt(
    context: Context,
): Boolean {
    val fileUri = fileUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
    return fileUri != null && fileUri.isValid(context)
}

fun Receipt.shouldDownloadReceipt(
    context: Context,
): Boolean {
    val blobId = blobId
    // Without a blobId nothing is downloaded. With one, this returns exactly the negation of
    // canOpenReceipt.
    if (blobId.isNullOrEmpty()) return false
    val fileUri = fileUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
    return fileUri == null || !fileUri.isValid(context)
}

fun Receipt.getDownloadProgress(
    context: Context,
): LiveData<Int?> {
    val fileUri = fileUri
    // This is decided by blankness alone: a non-blank fileUri yields 100 even if isValid would
    // reject it.
    return if (fileUri.isNullOrBlank()) {
        ReceiptDownloadWorker.getProgressLiveData(
            workManager = WorkManager.getInstance(context),
            receiptId = id,
        )
    } else {
        object : LiveData<Int?>(100) {}
    }
}
