/*
 * Runs a receipt upload inside a flow. It reads the local file's size and stores an in-progress
 * state with zero bytes sent. It then passes on the network upload's progress stream through
 * uploadProgressMapper. If the upload throws ApiErrorException, it ends the log with that
 * exception, stores an error state with the last known byte counts and a timestamp, and emits a
 * matching error Progress.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import android.net.Uri

import com.calvelio.oneclick.core.database.common.entities.progress.ProgressState
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.BlobUploadRequest
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.network.api.ApiErrorException
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.diagnostics.logger.Logger

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend inline fun FlowCollector<Progress<BlobInfo>>.uploadReceiptCollector(
    repository: ReceiptRepository,
    uploadRequest: BlobUploadRequest,
    receiptId: String,
    blobInfoId: String,
    logger: Logger?
) {
    // Mutable holders shared with uploadProgressMapper, so the catch block reads the counts
    // reached before a failure.
    val all = Ref.LongRef()
    val progress = Ref.LongRef()

    try {
        // A URI with no path throws here, and that exception is not the type caught below.
        all.element = File(Uri.parse(uploadRequest.uriString).path!!).length()
        repository.storeLocal.writeUploadProgress(
            receiptId = receiptId,
            totalSize = all.element,
            size = 0L,
            state = ProgressState.InProgress
        )

        emitAll(
            repository.blobStoreNetwork.uploadBlob(uploadRequest, blobInfoId)
                .uploadProgressMapper(all, progress, logger, repository, receiptId)
        )
    } catch (exception: ApiErrorException) {
        val timestamp = DateTimeUtils.getTimestamp()

        logger?.end(exception)

        repository.storeLocal.writeUploadProgress(
            receiptId = receiptId,
            totalSize = all.element,
            size = progress.element,
            state = ProgressState.Error,
            timestamp = timestamp,
            error = exception.message
        )

        // Emitting instead of rethrowing lets collectors treat the failure as an ordinary Error
        // value.
        emit(
            Progress(
                all.element,
                progress.element,
                timestamp,
                Progress.Status.Error,
                throwable = exception
            )
        )
    }
}
