/*
 * Wraps a raw URL string and derives its API base URL once, when constructed.
 */
package com.calvelio.oneclick.core.runtime.authentication.model

import com.squareup.moshi.JsonClass
import com.calvelio.oneclick.core.datasource.common.network.api.ApiBaseUrl
import java.net.MalformedURLException
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class SdnUrl(
    val url: String,
) {

    @Transient // exclude property from json ser-des
    val apiBaseUrl: String? = try {
        // A MalformedURLException is logged and leaves apiBaseUrl null instead of failing
        // construction, so deserialization still succeeds.
        ApiBaseUrl.parse(url)
    } catch (ex: MalformedURLException) {
        Timber.tag(TAG).e("Error on parsing sdn url '$url'")
        null
    }

    companion object {

        private const val TAG = "SdnUrl"
    }
}
