/*
 * Wraps BlobApi for blob transfer and metadata. Upload and download hand the API's progress flows
 * straight back. getBlobInfo and getDownloadUrl unwrap the API result with data(). getBlobInfo can
 * also poll until both previews are present.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network

import android.net.Uri

import com.calvelio.oneclick.core.datasource.blobstorage.network.api.BlobApi
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfoRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlResponse
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.BlobUploadRequest
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.Progress
import com.calvelio.oneclick.core.datasource.common.network.api.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class BlobStoreNetwork(
    private val api: BlobApi
) {
    fun uploadBlob(uploadRequest: BlobUploadRequest, blobInfoId: String): Flow<Progress<BlobInfo>> {
        return api.uploadBlob(uploadRequest, blobInfoId)
    }

    fun downloadBlob(downloadRequest: DownloadRequest): Flow<Progress<Uri>> = api.downloadBlob(downloadRequest)

    suspend fun getBlobInfo(
        blobInfoRequest: BlobInfoRequest,
        previewMaxRetryCount: Int = 0
    ): BlobInfo {
        // Example with previewMaxRetryCount = 2 and previews that never arrive: the first request
        // sets tries to 1, then there is a wait and a second request (2), then a wait and a third
        // request (3 > 2), which returns. That makes three requests and two 3-second waits. A
        // count of 0 makes exactly one request.
        var tries: Int = 0
        while (true) {
            // The first request is sent without delay.
            if (tries > 0) {
                delay(3000L)  // wait before asking again for the previews
            }
            // No exception is caught here, so a failing request or data() call ends the polling
            // and reaches the caller.
            val blobInfo = api.requestBlobInfo(blobInfoRequest).data()
            val previewsReady =
                blobInfo.previewContentLarge != null && blobInfo.previewContentSmall != null
            if (!previewsReady) {
                tries++
            }
            // Without retries, with both previews present or with retries used up, the latest info is returned
            if (previewMaxRetryCount <= 0 || previewsReady || tries > previewMaxRetryCount) {
                return blobInfo
            }
        }
    }

    @Throws(ApiException::class)
    suspend fun getDownloadUrl(request: DownloadUrlRequest): DownloadUrlResponse {
        return api.getDownloadUrl(request).data()
    }

}
