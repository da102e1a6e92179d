package com.calvelio.oneclick.core.datasource.blobstorage.repository

import android.net.Uri
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfoAndRelations
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.datasource.blobstorage.local.BlobStoreLocal
import com.calvelio.oneclick.core.datasource.blobstorage.mapper.asDatabaseModel
import com.calvelio.oneclick.core.datasource.blobstorage.network.BlobStoreNetwork
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfoRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.eventFileLogger
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlResponse
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.datasource.common.network.DataAccessStrategy
import com.calvelio.oneclick.core.datasource.common.network.api.ApiErrorException
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.utils.DateTimeUtils
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The Repository Pattern is a data access design pattern, it helps to enforce decoupling of object persistence code from domain logic.
 * This pattern centralizes data access/data updation logic which can be shared in an application.
 * It serves as a mediator between the data source layer and the business logic layer of the application.
 * It provides a clear abstraction over data and makes a software architecture more testable.
 * Dependency injection can be used here if the data source(s) need to be changed.
 * Furthermore a Repository can access data from multiple data source(s).
 */
class BlobRepository(
    private val storeLocal: BlobStoreLocal,
    private val storeNetwork: BlobStoreNetwork
) {

    /**
     * With ensurePreview, a fetch happens unless the stored row has both large and small preview
     * content. This includes the case where there is no row. Without it, a fetch happens only when
     * no row exists.
     */
    fun getBlobInfoAsFlow(
        organizationId: String,
        blobId: String,
        ensurePreview: Boolean = true
    ): Flow<Resource<BlobInfoAndRelations?>> {
        // One timestamp is taken per call so the IN_PROGRESS mark, the synced upsert and any
        // FAILED mark all carry the same value for this fetch.
        val timestamp = DateTimeUtils.timestamp

        return DataAccessStrategy.performGet(
            databaseQuery = { storeLocal.getBlobInfoByBlobIdAsFlow(blobId) },
            fetch = {
                storeLocal.setSyncBlobInfoStatus(timestamp, blobId, SyncStatus.IN_PROGRESS)
                // In case we want to wait until the preview files are in place for the file.
                val maxRetryCounter = if(ensurePreview) Default_PreviewMaxRetryCount else 0
                storeNetwork.getBlobInfo(BlobInfoRequest(organizationId, blobId), maxRetryCounter)
            },
            saveFetchResult = { blobInfo ->
                blobInfo?.let { storeLocal.upsertSynced(timestamp, it.asDatabaseModel()!!) }
            },
            shouldFetch = { blobInfoAndRelations ->
                if(ensurePreview)   // If so, check for the preview file info.
                !(blobInfoAndRelations?.blobInfo?.previewContentLarge != null && blobInfoAndRelations.blobInfo.previewContentSmall != null)
                else    // Else, check for blob info.
                blobInfoAndRelations == null
            },
            onFetchFailed = {
                storeLocal.setSyncBlobInfoStatus(timestamp, blobId, SyncStatus.FAILED)
            }
        ).flowOn(Dispatchers.IO) // supposed to be not executed in main thread.
    }

    suspend fun getBlobInfo(
        organizationId: String,
        blobId: String,
        ensurePreview: Boolean = true
    ): ResourceResult<BlobInfoAndRelations?> {
        // Same single timestamp as in the flow variant, shared by every status write below.
        val timestamp = DateTimeUtils.timestamp
        var blobInfoAndRelations = storeLocal.getBlobInfoByBlobId(blobId)

        // If data (or its preview when required) is not present in local, fetch from network
        val shouldFetch = (blobInfoAndRelations == null)
                || ((ensurePreview)
                    && (blobInfoAndRelations.blobInfo.previewContentLarge == null || blobInfoAndRelations.blobInfo.previewContentSmall == null)
        )

        if (shouldFetch) {
            try {
                storeLocal.setSyncBlobInfoStatus(timestamp, blobId, SyncStatus.IN_PROGRESS)
                // In case we want to wait until the preview files are in place for the file.
                val maxRetryCounter = if(ensurePreview) Default_PreviewMaxRetryCount else 0
                val blobInfo =
                    storeNetwork.getBlobInfo(BlobInfoRequest(organizationId, blobId), maxRetryCounter)
                blobInfo?.let { storeLocal.upsertSynced(timestamp, it.asDatabaseModel()!!) }
                // The row is read back from local storage so the result includes its relations. If
                // the network returned null, this is whatever was already stored, which may be
                // null.
                blobInfoAndRelations = storeLocal.getBlobInfoByBlobId(blobId)
                return ResourceResult.Success(blobInfoAndRelations)
            } catch (e: Throwable) {
                // Any failure marks the sync as FAILED and still returns the local copy, if one
                // exists, alongside the error.
                storeLocal.setSyncBlobInfoStatus(timestamp, blobId, SyncStatus.FAILED)
                blobInfoAndRelations = storeLocal.getBlobInfoByBlobId(blobId)
                return ResourceResult.Error(e, blobInfoAndRelations)
            }
        }
        else return ResourceResult.Success(blobInfoAndRelations)
    }

    /**
     * @param objectReferenceId The id of the object the download belongs to, passed to [writeReferenceDownloadData]
     * @param downloadRequest The request to download the resource at url
     * @param writeReferenceDownloadData Called with the downloaded data once the download is complete
     * @param eventName Optional, "Download" is used by default
     */
    fun download(
        objectReferenceId: String,
        downloadRequest: DownloadRequest,
        writeReferenceDownloadData: suspend (id: String, size: Long, timestamp: LocalDateTime, uri: String) -> Unit,
        eventName: String? = null
    ): Flow<Progress<Uri>> {
        // A null or empty eventName falls back to "Download".
        val logger = downloadRequest.eventFileLogger(TAG, eventName.takeIf { !it.isNullOrEmpty() } ?: "Download")
        return flow {
            // Starts from the request's expected size, so an error before the first progress
            // update still reports a total.
            var lengthTotal: Long = downloadRequest.totalSize
            var lengthRead: Long = 0

            try {
                emitAll(storeNetwork.downloadBlob(downloadRequest).map { progress ->
                    lengthTotal = progress.contentLength
                    lengthRead = progress.readLength
                    val timestamp = DateTimeUtils.timestamp
                    when {
                        // Done is only reported at exactly 100. The reference data is written
                        // before Done is emitted, so collectors see Done only after that write has
                        // returned.
                        progress.progress == 100f -> {
                            logger.end()
                            // The stored uri is the string form of the downloaded data, and the
                            // size is the last reported content length.
                            writeReferenceDownloadData(objectReferenceId, lengthTotal, timestamp, progress.data.toString())
                            Progress(lengthTotal, lengthRead, timestamp, Progress.Status.Done, progress.data)
                        }
                        else -> Progress(lengthTotal, lengthRead, timestamp, Progress.Status.InProgress)
                    }
                })
            } catch (e: ApiErrorException) {
                val timestamp = DateTimeUtils.timestamp
                logger.end(e)
                emit(Progress(lengthTotal, lengthRead, timestamp, Progress.Status.Error, throwable = e))
            }

        }.onStart {
            // begin runs on every collection, so each collection logs its own begin and end pair.
            logger.begin()
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Only ApiException is wrapped as an Error result. Any other exception reaches the caller.
     */
    suspend fun getBlobDownloadUrl(request: DownloadUrlRequest): ResourceResult<DownloadUrlResponse> {
        try {
            val response = storeNetwork.getDownloadUrl(request)
            return ResourceResult.Success(response)
        } catch (apiException: ApiException) {
            return ResourceResult.Error(apiException)
        }
    }

    companion object {
        private val TAG = BlobRepository::class.java.simpleName

        /**
         * Used as the network retry count only when ensurePreview is set. Otherwise the request is
         * made with zero retries.
         */
        private const val Default_PreviewMaxRetryCount = 3
    }
}
