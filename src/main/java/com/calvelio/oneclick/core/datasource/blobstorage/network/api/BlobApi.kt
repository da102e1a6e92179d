/*
 * Moves blob files between the device and remote storage using two services: one hands out
 * transfer URLs and stores blob metadata, and the other moves the bytes. An upload asks for a
 * storage URL and headers, sends the file with a progress-reporting body, and then records the
 * resulting BlobInfo. Its progress merges a step-based flow with byte counts published under the
 * same blobInfoId. A download resolves a URL, streams the body into the target file and reports
 * percentages as it goes. Metadata lookups turn requests into OData query maps before calling the
 * service.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.api

import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfoListRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfoRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.toODataQueryBuilder
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlResponse
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.toDownloadUrlRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.toODataQueryBuilder
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.BlobUploadRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.UploadRequestHeaders.Companion.setXmsBlobContentDisposition
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.Progress
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.api.nothing
import com.calvelio.oneclick.core.datasource.common.network.api.storage.ProgressRequestBody
import com.calvelio.oneclick.core.datasource.common.network.api.storage.ProgressRequestBody.Companion.mediaType
import com.calvelio.oneclick.libraries.io.tryDelete
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder

class BlobApi(
    private val blobService: BlobService,
    private val storageService: StorageService,
) {
    /**
     * Returns a cold flow, so nothing is read or sent until it is collected. Each emission is
     * whichever of the two progress sources is further along, and only the final one carries the
     * BlobInfo.
     */
    fun uploadBlob(uploadRequest: BlobUploadRequest, blobInfoId: String): Flow<Progress<BlobInfo>> = flow {
        val file = File(Uri.parse(uploadRequest.uriString).path!!)
        val requestBody = file.asRequestBody(file.mediaType())
        val progressRequestBody = ProgressRequestBody(blobInfoId, requestBody)
        // The publisher is looked up by the same blobInfoId given to ProgressRequestBody. Values
        // at 100 or above are dropped, so completion is reported only by the step flow after the
        // metadata update, when a BlobInfo exists.
        val progressFlow: Flow<Progress<BlobInfo>> = ProgressRequestBody.getProgressPublisher(blobInfoId)!!.transform { progress ->
            if (progress.progress < 100f) {
                emit(Progress(progress.contentLength, progress.readLength, progress.progress))
            }
        }

        val uploadProgressFlow = flow<Progress<BlobInfo>> {
            // This initial zero gives combine a value from this side before the network calls
            // start.
            emit(Progress(file.length(), 0, 0f))

            // The name is percent-encoded as UTF-8 before it is placed in a header; for example, a
            // space becomes '+'.
            val encodedFileName = URLEncoder.encode(file.name, "utf-8")
            val body = JSONObject().put("id", blobInfoId)
            val response = blobService.getUploadStorage(
                uploadRequest.organizationId,
                body
            )
                .data()
            val url = response.url
            val headerMap = response.requestHeaders.headerMap
            // If the filename is "File.txt", then the encoded file name sent in x-ms-blob-content-disposition is "filename=File.txt"
            headerMap.setXmsBlobContentDisposition("filename=$encodedFileName")
            // The body sent here is the one whose publisher feeds progressFlow, so the bytes it
            // writes drive the intermediate percentages.
            storageService.upload(url, headerMap, progressRequestBody).nothing()
            val blobInfo = BlobInfo(
                blobInfoId,
                response.blobName,
                response.containerName,
                uploadRequest.sourceTable,
                uploadRequest.sourceColumn,
                uploadRequest.sourceId,
                file.name,
                file.length().toInt()
            )
            blobService.updateBlobInfo(uploadRequest.organizationId, blobInfoId, blobInfo).nothing()
            // This final emission reports the full length at 100 and carries the BlobInfo. At 100
            // it wins against any byte-count value in the combine.
            emit(Progress(file.length(), file.length(), 100f, blobInfo))
        }

        emitAll(
            uploadProgressFlow.combine(progressFlow) { uploadProgress, progress ->
                (if (uploadProgress.progress > progress.progress) uploadProgress else progress).also {
                    Timber.tag(TAG).d("flow progress: $it")
                }
            }
        )
    }

    fun downloadBlob(downloadRequest: DownloadRequest): Flow<Progress<Uri>> = flow {
        // The first value uses the size from the request, because the server's length is not known
        // yet.
        emit(Progress(downloadRequest.totalSize, 0, 0f))
        val uri = downloadRequest.uriString.toUri()
        val file = uri.toFile()
        val downloadUrlRequest = downloadRequest.toDownloadUrlRequest()
        val response = getDownloadUrl(downloadUrlRequest).data()
        var success = false
        val responseBody = storageService.download(
            response.url,
            response.requestHeaders ?: mapOf(),
        ).data()
        // OkHttp reports -1 when the length is unknown. In that case no intermediate percentages
        // are emitted, and neither size check below can fail.
        val contentLength = responseBody.contentLength()
        var progress = 0L
        val buffer = ByteArray(8 * 1024)
        var bytes = 0
        try {
            responseBody.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    while (input.read(buffer).also { bytes = it } != -1) {
                        output.channel
                        output.write(buffer, 0, bytes)
                        progress += bytes
                        // This is float division. With contentLength 20000, after two 8 KiB reads
                        // progress is 16384 and the percentage is 81.92. A length of 0 gives a
                        // non-finite value rather than an exception, and the check below keeps it
                        // from being emitted.
                        val percentage = (progress * 100f) / contentLength
                        // Values at 100 are held back, so only the emission after the file is
                        // closed reports completion.
                        if (contentLength > 0 && percentage < 100f) {
                            emit(Progress(contentLength, progress, percentage))
                        }
                    }
                    // When a length is reported, the written file must match it exactly. Otherwise the
                    // exception leaves success false and the finally block deletes the file.
                    if (progress < contentLength) {
                        throw Exception("missing bytes")
                    }
                    if (contentLength >= 0 && progress > contentLength) {
                        throw Exception("too many bytes")
                    }
                    success = true
                }
            }
            // Emitted after both streams are closed, carrying the file's Uri.
            emit(Progress(contentLength, progress, 100f, uri))
        } finally {
            // Runs on any exception or cancellation from the try block, including one that
            // propagates out of emit from the collector. Failures before the try do not reach
            // here, but at that point the output file has not been opened.
            if (!success) {
                file.tryDelete()
            }
        }
    }

    suspend fun requestBlobInfo(
        blobInfoRequest: BlobInfoRequest,
    ): NetworkResponse<BlobInfo, GenericError> {
        val listRequest = BlobInfoListRequest(
            blobInfoRequest.organizationId,
            listOf(blobInfoRequest.blobId),
        )
        // Requests a one-element list and takes its first item. An empty success becomes a 404
        // ApiError naming the blob id, and other results pass through unchanged.
        return when (val result = requestBlobInfoList(listRequest)) {
            is NetworkResponse.Success -> result.value.firstOrNull()?.let { NetworkResponse.Success(it) }
                ?: NetworkResponse.ApiError(
                    GenericError(null, 404, "blob not found:${blobInfoRequest.blobId}"),
                    404,
                )
            is NetworkResponse.ApiError -> result
            is NetworkResponse.NetworkError -> result
            is NetworkResponse.UnknownError -> result
        }
    }

    suspend fun requestBlobInfoList(blobInfoListRequest: BlobInfoListRequest): NetworkResponse<out List<BlobInfo>, GenericError> {
        // The request's OData builder is flattened into query parameters.
        val query = blobInfoListRequest.toODataQueryBuilder().buildMap()
        return blobService.requestBlobInfoList(blobInfoListRequest.organizationId, query)
    }

    suspend fun getDownloadUrl(
        request: DownloadUrlRequest,
    ): NetworkResponse<DownloadUrlResponse, GenericError> {
        // Query parameters come from the request's OData builder, while the organization and blob
        // id are passed as separate arguments.
        val query = request.toODataQueryBuilder().buildMap()
        return blobService.getDownloadUrl(
            request.organizationId,
            request.blobId,
            query,
        )
    }

    companion object {
        private const val TAG = "BlobApi"
    }
}
