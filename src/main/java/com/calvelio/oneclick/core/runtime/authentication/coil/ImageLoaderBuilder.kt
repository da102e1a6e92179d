/*
 * Configures a Coil image loader whose network calls go through an OkHttp client built from the
 * token provider. It crossfades images, caps the memory cache at 20 percent of available memory
 * and keeps a disk cache under image_cache in the app cache directory. It returns the builder
 * unbuilt so callers can adjust it before building.
 */
package com.calvelio.oneclick.core.runtime.authentication.coil

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.calvelio.oneclick.core.datasource.common.network.api.OkHttpClientBuilder
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider

object ImageLoaderBuilder {
    fun create(
        applicationContext: Context,
        tokenProvider: TokenProvider
    ): ImageLoader.Builder {
        val clientBuilder = OkHttpClientBuilder.create(tokenProvider)
        return ImageLoader
            .Builder(applicationContext)
            .crossfade(true)
            .okHttpClient { clientBuilder.build() }
            .memoryCache { MemoryCache.Builder(applicationContext).maxSizePercent(0.2).build() }
            .diskCache {
                DiskCache
                    .Builder()
                    .directory(applicationContext.cacheDir.resolve("image_cache"))
                    .build()
            }
            // Cache images regardless of the server's cache headers
            .respectCacheHeaders(false)
    }
}
