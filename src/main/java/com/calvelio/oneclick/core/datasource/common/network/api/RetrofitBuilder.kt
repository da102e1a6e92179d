package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builder responsible for creating a configured [Retrofit.Builder]
 * with custom call adapters, converters and JSON parsing.
 *
 * ### Configuration Includes:
 * - Custom call adapter for typed network responses
 * - Raw error converter factory
 * - Moshi JSON converter factory
 * - Base URL configuration
 */
object RetrofitBuilder {

    /**
     * Creates a configured [Retrofit.Builder] instance ready to build a client.
     *
     * @param baseUrl Base URL for all API requests.
     * @param moshi Moshi instance used for JSON serialization/deserialization; null uses a plain one.
     * @return A configured [Retrofit.Builder].
     */
    fun create(baseUrl: String, moshi: Moshi?) = Retrofit.Builder()
        .baseUrl(baseUrl)

        // Custom call adapter that wraps responses into NetworkResponse.
        .addCallAdapterFactory(NetworkResponseAdapterFactory())

        // Registered before Moshi so it is consulted first.
        .addConverterFactory(RawErrorConverterFactory())

        // Enables automatic JSON parsing using Moshi.
        .addConverterFactory(MoshiConverterFactory.create(moshi ?: Moshi.Builder().build()))
}
