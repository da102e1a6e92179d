package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.libraries.architecture.collections.MutableInstanceMap
import com.calvelio.oneclick.libraries.architecture.collections.mutableInstanceMapOf
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import timber.log.Timber
import kotlin.reflect.KClass

/**
 * Central service provider responsible for creating and caching
 * Retrofit service implementations.
 *
 * This class acts as a lightweight service factory:
 * - Creates the OkHttp client
 * - Builds Retrofit using the configured base URL and Moshi
 * - Stores generated service instances
 * - Prevents duplicate service creation
 *
 * Services are keyed by their interface type (using [KClass]).
 * Services are created lazily.
 */
class ServiceProvider(
    tokenProvider: TokenProvider,
    connectionInterceptor: NetworkConnectionInterceptor? = null,
    moshi: Moshi,
    baseUrl: String
) {

    /**
     * Maps Retrofit service interface → instance.
     * Acts as a cache to avoid duplicate creation.
     */
    private val providerList: MutableInstanceMap = mutableInstanceMapOf()

    /**
     * OkHttp client configured with authentication
     * and optional connectivity checks.
     */
    private val client: OkHttpClient = OkHttpClientBuilder
        .create(tokenProvider, connectionInterceptor)
        .build()

    /**
     * Retrofit instance used to generate all API service implementations.
     */
    private val retrofit: Retrofit = RetrofitBuilder
        .create(baseUrl, moshi)
        .client(client)
        .build()

    /**
     * Returns an instance of a Retrofit service.
     *
     * Behavior:
     * - Returns cached service if already created
     * - Creates it lazily if missing
     *
     * @param cls The Retrofit service interface class (via [KClass]).
     * @return The generated service instance or null if creation fails.
     */
    fun <T : Any> getService(cls: KClass<T>): T? {
        // Any failure, including retrofit.create rejecting a type that is not a valid service
        // interface, is logged and turned into null. Nothing is cached in that case, so a later
        // call tries again.
        return try {

            // Return cached instance if available
            providerList[cls]
                ?: retrofit.create(cls.java).also {
                    // The instance is cached only after creation succeeds.
                    providerList.add(it)
                }

        } catch (e: Throwable) {
            Timber.tag(TAG).w("Service could not be created: ${cls.java.simpleName}")
            null
        }
    }

    companion object {
        private const val TAG = "ServiceProvider"
    }
}

/**
 * Extension function that provides a **reified**, concise way to obtain
 * a Retrofit service instance from a [ServiceProvider].
 *
 * - Avoids having to pass `MyService::class` every time.
 * - Works naturally with inline expressions like:
 *
 * ```
 * val api = serviceProvider.getService<MyApi>()
 * ```
 *
 * This delegates to [ServiceProvider.getService] and returns null
 * if the service could not be created.
 */
inline fun <reified T : Any> ServiceProvider.getService(): T? {
    // With reified T this cast is checked at runtime. A null from getService(KClass) passes
    // through as null.
    return this.getService(T::class) as T?
}
