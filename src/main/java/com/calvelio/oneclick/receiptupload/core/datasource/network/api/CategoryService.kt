/*
 * Retrofit declaration of the category GET endpoint. organizationId fills the path segment and
 * each query map entry becomes a query parameter. The reply is wrapped in NetworkResponse with
 * GenericError as the error type.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Category

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface CategoryService {

    @GET("servicehosts/oneclick/api/content/organizations/{organizationId}/receipts/categories")
    suspend fun requestCategories(
        @Path("organizationId") organizationId: String?,
        @QueryMap query: Map<String, String>
    ): NetworkResponse<List<Category>?, GenericError>
}
