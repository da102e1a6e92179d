/*
 * Handles each progress event from a blob upload. It records the latest byte counts in shared
 * references, writes the state for the receipt through the repository's local store, and then
 * forwards a receipt-level Progress downstream. In both branches the local store is written before
 * the matching downstream emit.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.database.common.entities.progress.ProgressState
import com.calvelio.oneclick.core.datasource.blobstorage.mapper.asDatabaseModel
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.network.api.Progress as ApiProgress
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.diagnostics.logger.Logger
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptStoreLocal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * contentLength and readLength are Ref.LongRef holders shared with whoever created them, so that
 * caller can read the last reported sizes.
 */
internal class UploadReceiptMappedCollector(
    private val collector: FlowCollector<Progress<BlobInfo>>,
    private val contentLength: Ref.LongRef,
    private val readLength: Ref.LongRef,
    private val logger: Logger?,
    private val repository: ReceiptRepository,
    private val receiptId: String,
) : FlowCollector<ApiProgress<BlobInfo>> {
    override suspend fun emit(value: ApiProgress<BlobInfo>) {
        // Both refs are overwritten on every event rather than added up, and the values stored and
        // emitted below are read back from them.
        contentLength.element = value.contentLength
        readLength.element = value.readLength

        // One timestamp per event is used by both the stored record and the emitted Progress, so
        // the two agree.
        val timestamp = DateTimeUtils.timestamp
        // A progress of 100 marks the finished upload
        if (value.progress == 100F) {
            // Only exactly 100F counts as done; 99.9F takes the in-progress branch. The logger is
            // ended only here, and the call is skipped when it is null.
            logger?.end()
            val storeLocal: ReceiptStoreLocal = repository.storeLocal
            storeLocal.writeUploadDone(
                receiptId = receiptId,
                totalSize = contentLength.element,
                timestamp = timestamp,
                blobInfo = value.data.asDatabaseModel()!!,
            )

            collector.emit(
                Progress(
                    totalSize = contentLength.element,
                    size = readLength.element,
                    timestamp = timestamp,
                    status = Progress.Status.Done,
                    data = value.data
                )
            )
        } else {
            repository.storeLocal.writeUploadProgress(
                receiptId = receiptId,
                totalSize = contentLength.element,
                size = readLength.element,
                state = ProgressState.InProgress,
                timestamp = timestamp
            )

            // The in-progress emission carries no data payload; only the done emission includes
            // the blob info.
            collector.emit(
                Progress(
                    totalSize = contentLength.element,
                    size = readLength.element,
                    timestamp = timestamp,
                    status = Progress.Status.InProgress,
                )
            )
        }
    }
}
