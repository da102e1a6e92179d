/*
 * Distinct constant notification ids for receipt sync, file processing and download.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

internal object NotificationIds {
    const val SyncReceipt = 1
    const val FileProcessing = 2
    const val DownloadReceipt = 3
}
