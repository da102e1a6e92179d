package com.calvelio.oneclick.core.datasource.common.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.auth.AuthorizationInterceptor
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenRefreshAuthenticator
import okhttp3.OkHttpClient

/**
 * OkHttp set-up shared by all services: the optional connectivity check runs first, then each
 * request is signed with the access token, and a 401 is retried with a refreshed token.
 */
object OkHttpClientBuilder {

    fun create(
        tokenProvider: TokenProvider,
        connectionInterceptor: NetworkConnectionInterceptor? = null,
    ): OkHttpClient.Builder = OkHttpClient.Builder().apply {
        connectionInterceptor?.let { addInterceptor(it) }
        addInterceptor(AuthorizationInterceptor(tokenProvider))
        authenticator(TokenRefreshAuthenticator(tokenProvider))
    }
}
