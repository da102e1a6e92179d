package com.calvelio.oneclick.core.datasource.html.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponseCall
import com.calvelio.oneclick.core.datasource.common.network.api.data

/**
 * Reduces HtmlService's list-of-strings body to one HTML string, keeping NetworkResponse as the
 * result type.
 */
class HtmlApi(
    private val htmlService: HtmlService
) {
    /**
     * Suspendable method that returns [NetworkResponse] wrapping single HTML response
     *
     * @param url url for HTML page
     * @return [NetworkResponse] from server with the first HTML string as data
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun requestHtml(url: String): NetworkResponse<String, GenericError> =
        htmlService.requestHtml(url).run {
            try {
                // Only the first list element is kept. An empty list gives an empty string.
                NetworkResponse.Success(data().firstOrNull() ?: "")
            } catch (e: ApiException) {
                // If data() throws ApiException, ApiError, NetworkError and UnknownError are
                // returned unchanged. Any other response becomes UnknownError holding the
                // exception.
                if (this !is NetworkResponse.ApiError && this !is NetworkResponse.NetworkError && this !is NetworkResponse.UnknownError) {
                    NetworkResponse.UnknownError(e)
                } else this as NetworkResponse<String, GenericError>
            }
        }

    /**
     * Immediate execution of request
     * @param url Url for HTML page
     *
     * @return [NetworkResponse] from server with the first HTML string as data
     */
    @Suppress("UNCHECKED_CAST")
    fun requestHtmlImmediately(url: String): NetworkResponse<String, GenericError> =
        (htmlService
            .requestHtmlCall(url) as NetworkResponseCall<List<String>, GenericError>)
            .executeAndConvert()
            .run {
                try {
                    // Same rule as requestHtml: first element, or an empty string for an empty
                    // list.
                    NetworkResponse.Success(data().firstOrNull() ?: "")
                } catch (e: ApiException) {
                    // Same error mapping as requestHtml. The cast only restates the success type
                    // as String.
                    if (this !is NetworkResponse.ApiError && this !is NetworkResponse.NetworkError && this !is NetworkResponse.UnknownError) {
                        NetworkResponse.UnknownError(e)
                    } else this as NetworkResponse<String, GenericError>
                }
            }
}
