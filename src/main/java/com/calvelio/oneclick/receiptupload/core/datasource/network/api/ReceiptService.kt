/*
 * Declares the Retrofit endpoints for one member's receipts, all rooted at the same
 * organizations/{organizationId}/members/{memberId}/receipts path. The list and batch patch calls
 * address the whole collection, while the single-receipt read and replace calls add a receiptId
 * segment. Every method is a suspend function that returns a NetworkResponse.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.RawError
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.ReceiptPatch

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface ReceiptService {

    /**
     * Each entry of query becomes a query parameter; this is how ReceiptApi sends filter.deleted
     * and the OData filter.
     */
    @GET("servicehosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/receipts")
    suspend fun requestReceipts(
        @Path("organizationId") organizationId: String?,
        @Path("memberId") memberId: String?,
        @QueryMap query: Map<String, String>
    ): NetworkResponse<List<Receipt>?, GenericError>

    /**
     * POSTs one receipt to the collection path, and the response body is parsed as a Receipt.
     */
    @POST("servicehosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/receipts")
    suspend fun createReceipt(
        @Path("organizationId") organizationId: String?,
        @Path("memberId") memberId: String?,
        @Body receipt: Receipt?
    ): NetworkResponse<Receipt?, GenericError>

    /**
     * Reads a single receipt, addressed by its receiptId path segment.
     */
    @GET("servicehosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/receipts/{receiptId}")
    suspend fun requestReceipt(
        @Path("organizationId") organizationId: String?,
        @Path("memberId") memberId: String?,
        @Path("receiptId") receiptId: String?
    ): NetworkResponse<Receipt?, GenericError>

    /**
     * Replaces one receipt with a PUT to its id path; the success body is typed Unit? and so
     * carries no data.
     */
    @PUT("servicehosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/receipts/{receiptId}")
    suspend fun updateReceipt(
        @Path("organizationId") organizationId: String?,
        @Path("memberId") memberId: String?,
        @Path("receiptId") receiptId: String?,
        @Body receipt: Receipt?
    ): NetworkResponse<Unit?, GenericError>

    /**
     * Uses the same collection path as the list GET but sends a ReceiptPatch body holding the
     * create, update and delete lists. Unlike the other endpoints, its error type is RawError
     * rather than GenericError.
     */
    @PATCH("servicehosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/receipts")
    suspend fun patchReceipts(
        @Path("organizationId") organizationId: String?,
        @Path("memberId") memberId: String?,
        @Body data: ReceiptPatch?
    ): NetworkResponse<Unit?, RawError>
}
