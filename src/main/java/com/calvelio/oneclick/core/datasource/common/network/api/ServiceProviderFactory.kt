package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider

/**
 * Factory responsible for creating [ServiceProvider] instances.
 *
 * This factory centralizes the creation of API service providers by
 * injecting shared networking components such as:
 * - [TokenProvider] (authentication)
 * - [NetworkConnectionInterceptor] (connectivity checks)
 * - [Moshi] (JSON parsing)
 *
 * It allows call sites to only specify the base URL while reusing
 * common networking configuration.
 *
 * @param tokenProvider Provides authentication tokens for API requests.
 * @param connectionInterceptor Optional interceptor to validate network availability.
 * @param moshi Default Moshi instance used for JSON serialization.
 */
class ServiceProviderFactory(
    private val tokenProvider: TokenProvider,
    private val connectionInterceptor: NetworkConnectionInterceptor? = null,
    private val moshi: Moshi
) {

    /**
     * Creates a new [ServiceProvider] for a given API base URL.
     *
     * @param baseUrl The base endpoint for the API service.
     * @param moshi Optional custom Moshi instance. If not provided,
     * the default instance passed to the factory is used.
     * @return A configured [ServiceProvider] instance.
     */
    fun create(baseUrl: String, moshi: Moshi? = null) = ServiceProvider(
        tokenProvider = tokenProvider,
        connectionInterceptor = connectionInterceptor,
        moshi = moshi ?: this.moshi,
        baseUrl = baseUrl
    )
}
