/*
 * Declares the Retrofit endpoints for blob metadata scoped to one organization: reading a single
 * BlobInfo or a filtered list, replacing one with PUT, requesting upload storage and requesting a
 * download URL for a blob. The organization id is a path segment in every call. Each method is a
 * suspend function whose result comes wrapped in NetworkResponse, with GenericError as the failure
 * type, so callers inspect that wrapper for the outcome.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.api

import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlResponse
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.UploadStorageResponse
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface BlobService {

    // region BlobInfos
    @GET("servicehosts/oneclick/api/content/organizations/{organizationId}/blobinfos/{blobInfoId}")
    suspend fun requestBlobInfo(
        @Path(value = "organizationId") organizationId: String,
        @Path(value = "blobInfoId") blobInfoId: String
    ): NetworkResponse<BlobInfo, GenericError>

    /**
     * Each entry in filters is appended as a name=value query parameter, so an empty map sends the
     * plain list request with no filtering.
     */
    @GET("servicehosts/oneclick/api/content/organizations/{organizationId}/blobinfos")
    suspend fun requestBlobInfoList(
        @Path(value = "organizationId") organizationId: String,
        @QueryMap filters: Map<String, String>
    ): NetworkResponse<List<BlobInfo>, GenericError>

    /**
     * The whole BlobInfo is serialized by the configured converter as the body, and the target is
     * chosen by the blobInfoId path value, not by blobInfo.id; the Unit result means no response
     * body is read.
     */
    @PUT("ServiceHosts/oneclick/api/content/organizations/{organizationId}/blobinfos/{blobInfoId}")
    suspend fun updateBlobInfo(
        @Path(value = "organizationId") organizationId: String,
        @Path(value = "blobInfoId") blobInfoId: String,
        @Body blobInfo: BlobInfo,
    ): NetworkResponse<Unit, GenericError>
    // endregion BlobInfos

    // region Upload
    @Headers("Content-Type: application/json")
    @POST("ServiceHosts/oneclick/api/content/organizations/{organizationId}/uploads")
    suspend fun getUploadStorage(
        @Path(value = "organizationId") organizationId: String,
        @Body fileInfo: JSONObject,
    ): NetworkResponse<UploadStorageResponse, GenericError>
    // endregion Upload

    // region Download
    @GET("ServiceHosts/oneclick/api/content/organizations/{organizationId}/downloads/blobs/{blobId}")
    suspend fun getDownloadUrl(
        @Path(value = "organizationId") organizationId: String,
        @Path(value = "blobId") blobId: String,
        @QueryMap downloadQueryParameters: Map<String, String>,
    ): NetworkResponse<DownloadUrlResponse, GenericError>
    // endregion Download
}
