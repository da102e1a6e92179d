/*
 * Answers OkHttp authentication challenges by refreshing the token through the TokenProvider and
 * sending the failed request again with the new bearer token. Returning null makes OkHttp stop
 * retrying and hand back the failing response. That happens when the chain of prior responses
 * shows too many retries or when the refresh throws.
 */
package com.calvelio.oneclick.core.datasource.common.network.api.auth

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

internal class TokenRefreshAuthenticator(private val provider: TokenProvider) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Example: the first challenge has no prior response, so the count is 0 and it retries. A
        // response with three prior responses gives 3 > 2 and stops.
        return if (getRetryCount(response) > 2) null
        // no more retries, mark request as failed
        else createSignedRequest(response)
    }

    private fun createSignedRequest(response: Response): Request? {
        return try {
            runBlocking {
                val accessToken = provider.refreshAccessToken()
                signWithToken(response.request, accessToken)
            }
        } catch (caught: Throwable) {
            Timber.tag(TAG).e(caught, "Failed to re-sign request")
            null
        }
    }

    private fun signWithToken(request: Request, accessToken: String): Request =
        request.newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()

    private fun getRetryCount(response: Response): Int {
        // Counting starts at the prior response, so the current response itself is not counted.
        var currentResponse = response.priorResponse
        var count = 0
        while (currentResponse != null) {
            count++
            currentResponse = currentResponse.priorResponse
        }
        return count
    }

    companion object {
        private const val TAG = "TokenRefreshAuthenticator"
    }
}
