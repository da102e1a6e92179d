/*
 * Resolves, checks and caches the AOC address used for sign-in, keeping it in
 * AocIdentityAuthStorage as one "subDomain.domain" string. getAocDomain and readCachedUrl both
 * parse that stored text through AocUrlFactory; the first falls back to the default domain and the
 * second returns null. validateUrl asks the server about a candidate sub-domain with a separate
 * client that carries no token, and writeCachedUrl stores a chosen URL.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.datasource.authentication.network.api.AuthenticationApi
import com.calvelio.oneclick.core.datasource.authentication.network.api.AuthenticationService
import com.calvelio.oneclick.core.datasource.common.network.api.ApiErrorException
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProviderFactory
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.api.moshi.MoshiProvider
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory

import java.net.MalformedURLException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AocIdentityUrlProvider @Inject constructor(
    private val storage: AocIdentityAuthStorage,
    private val defaultDomainProvider: AocDefaultDomainProvider,
    private val urlFactory: AocUrlFactory,
    private val connectionInterceptor: NetworkConnectionInterceptor
) {
    /**
     * A null, blank or malformed stored URL falls through to the default domain.
     */
    suspend fun getAocDomain(): String = withContext(Dispatchers.IO) {
        storage.aocUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { url ->
                try {
                    // Only the parsed domain is used; the second factory argument is null here and
                    // in readCachedUrl alike.
                    urlFactory.create(url, null).domain
                } catch (ex: MalformedURLException) {
                    null
                }
            }
            ?: defaultDomainProvider.provideDefaultDomain()
    }

    @Throws(ApiException::class)
    suspend fun validateUrl(aocUrl: AocUrl): Boolean =
        withContext(Dispatchers.IO) {
            // The client is built with TokenProvider.NotSupported and pointed at the candidate's
            // own API base URL, not at any cached address.
            val provider = TokenProvider.NotSupported()
            val interceptor = connectionInterceptor
            val moshi = MoshiProvider.provideAoc()
            val service = ServiceProviderFactory(provider, interceptor, moshi)
                .create(aocUrl.apiBaseUrl)
                .getService(AuthenticationService::class)!!

            AuthenticationApi(service)
                .runCatching {
                    // The sub-domain goes in the url parameter, and any successful response counts
                    // as valid whatever it contains.
                    requestMultiDbActive(url = aocUrl.subDomain)
                        .data()
                }
                .map { result -> true }
                .getOrElse { error ->
                    when (error) {
                        is ApiErrorException -> {
                            // 404 means the sub-domain is unknown, any other error is propagated
                            if (error.code == 404) {
                                false
                            } else {
                                throw error
                            }
                        }
                        else -> {
                            // Every failure other than an ApiErrorException propagates unchanged.
                            throw error
                        }
                    }
                }
        }

    /**
     * This uses the same parsing as getAocDomain, with no fallback and no dispatcher switch, so
     * storage is read on the caller's thread.
     */
    fun readCachedUrl(): AocUrl? = storage.aocUrl
        ?.takeIf { it.isNotBlank() }
        ?.let { url ->
            try {
                urlFactory.create(url, null)
            } catch (ex: MalformedURLException) {
                null
            }
        }

    suspend fun writeCachedUrl(aocUrl: AocUrl) {
        withContext(Dispatchers.IO) {
            // The parts are joined with a dot, e.g. subDomain "demo" and domain "host.test" are
            // stored as "demo.host.test".
            storage.writeAocUrl("${aocUrl.subDomain}.${aocUrl.domain}")
        }
    }
}
