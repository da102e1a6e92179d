/*
 * Uploads a receipt's local file to blob storage through the receipt repository and waits for the
 * upload to finish. It checks for a missing file first, then builds an upload request and collects
 * the progress flow until it ends. Error and cancel states are turned into exceptions thrown to
 * the caller.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.BlobUploadRequest
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

import java.util.UUID

import timber.log.Timber

/**
 * Function to upload a Receipt.
 */
object ReceiptUploader {
    private const val TAG = "ReceiptUploader"

    suspend fun upload(
        user: AocUser,
        receipt: Receipt,
        receiptRepository: ReceiptRepository
    ) {
        val fileUri = receipt.fileUri
        // A receipt that has a scanId but no file cannot be uploaded, so this case fails instead
        // of silently skipping.
        if (fileUri.isNullOrEmpty() && !receipt.scanId.isNullOrEmpty())
            throw Exception("missing pdf file")

        // Uploads only when a non-blank file exists and no blobId is recorded yet; in every other
        // case the call returns without doing anything.
        if (!fileUri.isNullOrBlank() && receipt.blobId == null) {
            // The upload id reuses the receipt id.
            val uploadRequest = BlobUploadRequest(
                organizationId = user.blobOrganizationId,
                uploadId = receipt.id,
                uriString = fileUri,
                sourceColumn = "I_Receipt",
                sourceId = receipt.id,
                sourceTable = "documentmanagement.Receipt"
            )
            // collect suspends until the flow completes, and each call generates a new random
            // blobInfoId.
            receiptRepository.uploadReceipt(
                receipt.id,
                uploadRequest,
                blobInfoId = UUID.randomUUID().toString()
            ).collect { progress ->
                when (progress.status) {
                    Progress.Status.Done -> {
                        Timber.tag(TAG).d("process DONE")
                    }
                    Progress.Status.Error -> {
                        Timber.tag(TAG).d("process ERROR: ${progress.throwable?.message}")
                        // Throwing inside collect ends the collection and passes the failure on to
                        // the caller of upload.
                        throw progress.throwable ?: Exception("unknown error")
                    }
                    Progress.Status.Canceled -> {
                        Timber.tag(TAG).d("process CANCELED")
                        // Cancellation is also surfaced as an exception, so callers cannot tell it
                        // apart from a successful return by return value.
                        throw Exception("upload canceled")
                    }
                    Progress.Status.InProgress -> Timber.tag(TAG)
                        .d("process: ${progress.progress}")
                }
            }
        }
    }
}
