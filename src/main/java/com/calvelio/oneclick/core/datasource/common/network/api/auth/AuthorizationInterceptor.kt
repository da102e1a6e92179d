/*
 * Adds a bearer Authorization header to outgoing OkHttp requests that
 * AuthorizationType.fromRequest classifies as ACCESS_TOKEN, and lets requests classified as NONE
 * pass through unchanged. The token comes from the TokenProvider with newIfExpired = true.
 */
package com.calvelio.oneclick.core.datasource.common.network.api.auth

import com.calvelio.oneclick.core.datasource.common.network.api.AuthorizationType
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Signs each request according to the [AuthorizationType] resolved from it.
 */
internal class AuthorizationInterceptor(private val provider: TokenProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        proceed(signedRequest(chain.request()))
    }

    private fun signedRequest(request: Request): Request {
        return when (AuthorizationType.fromRequest(request)) {
            AuthorizationType.ACCESS_TOKEN -> signWithAccessToken(request)
            AuthorizationType.NONE -> request
        }
    }

    /**
     * runBlocking connects the suspend provider to OkHttp's synchronous intercept call, so the
     * network thread waits for any token renewal.
     */
    private fun signWithAccessToken(request: Request): Request = runBlocking {
        signWith(request, "Bearer ${provider.getAccessToken(newIfExpired = true)}")
    }

    /**
     * header() replaces any Authorization value already on the request instead of adding a second
     * one.
     */
    private fun signWith(request: Request, value: String): Request =
        request.newBuilder()
            .header("Authorization", value)
            .build()

    companion object {
        private const val TAG = "AuthorizationInterceptor"
    }
}
