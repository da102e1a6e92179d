/*
 * Performs raw transfers against absolute URLs: download fetches a ResponseBody from a given
 * address and upload PUTs a RequestBody, each with caller-supplied headers. The AuthorizationType
 * is attached as a request tag that interceptors may read, and it defaults to NONE.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.AuthorizationType
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

interface StorageService {

    // region Download
    @Streaming
    @GET
    suspend fun download(
        @Url url: String,
        @HeaderMap downloadHeaders: Map<String, String>,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE,
    ): NetworkResponse<ResponseBody, GenericError>
    // endregion Download

    // region Upload
    @PUT
    suspend fun upload(
        @Url url: String,
        @HeaderMap uploadHeaders: Map<String, String>,
        @Body content: RequestBody,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE,
    ): NetworkResponse<Unit, GenericError>
    // endregion Upload

}
