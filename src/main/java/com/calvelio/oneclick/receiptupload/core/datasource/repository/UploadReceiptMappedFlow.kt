/*
 * Wraps the blob api's upload progress flow so that collecting it stores and re-emits upload
 * progress for one receipt. The uploadProgressMapper extension builds the wrapper. Nothing runs
 * until collect is called, which subscribes upstream through a new UploadReceiptMappedCollector
 * that shares the same refs, logger, repository and receipt id.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.network.api.Progress as ApiProgress
import com.calvelio.oneclick.libraries.diagnostics.logger.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UploadReceiptMappedFlow(
    private val flow: Flow<ApiProgress<BlobInfo>>,
    private val contentLength: Ref.LongRef,
    private val readLength: Ref.LongRef,
    private val logger: Logger?,
    private val repository: ReceiptRepository,
    private val receiptId: String,
) : Flow<Progress<BlobInfo>> {
    /**
     * Collecting twice creates two collectors that write to the same contentLength and readLength
     * refs, so the refs hold the values from whichever event arrived last.
     */
    override suspend fun collect(collector: FlowCollector<Progress<BlobInfo>>) =
        flow.collect(
            UploadReceiptMappedCollector(
                collector = collector,
                contentLength = contentLength,
                readLength = readLength,
                logger = logger,
                repository = repository,
                receiptId = receiptId
            )
        )
}

/**
 * Maps the upload progress of the blob api to stored and emitted receipt upload progress.
 */
internal fun Flow<ApiProgress<BlobInfo>>.uploadProgressMapper(
    contentLength: Ref.LongRef,
    readLength: Ref.LongRef,
    logger: Logger?,
    repository: ReceiptRepository,
    receiptId: String,
): Flow<Progress<BlobInfo>> =
    UploadReceiptMappedFlow(this, contentLength, readLength, logger, repository, receiptId)
