/*
 * Builds a typed Retrofit service in one call. An OkHttp client set up with the token provider is
 * attached to a Retrofit builder for the base URL and the optional Moshi instance.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider

object ServiceFactory {
    /**
     * Because T is reified, T::class.java can pass the service interface straight to Retrofit's
     * create.
     */
    inline fun <reified T> create(
        baseUrl: String,
        tokenProvider: TokenProvider,
        moshi: Moshi? = null,
    ): T {
        val client = OkHttpClientBuilder.create(tokenProvider).build()
        return RetrofitBuilder.create(baseUrl = baseUrl, moshi = moshi)
            .client(client)
            .build()
            .create(T::class.java)
    }
}
