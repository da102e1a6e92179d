/*
 * Turns a user payload with access, info, claims and apps sections into an object, and stores it
 * as compressed JSON bytes. toJsonZip serializes it through a lazily built Moshi adapter and then
 * zips the text. fromJsonZip unzips and parses, which reverses toJsonZip, and it returns null for
 * null input.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.utils.unzip
import com.calvelio.oneclick.core.utils.zip

@JsonClass(generateAdapter = true)
class NetworkIdentityUser(
    @Json(name = "Access") val userAccess: UserAccess,
    @Json(name = "Info") val userInfo: UserInfo,
    @Json(name = "Claims") val claims: List<Claim>,
    @Json(name = "Apps") val apps: List<App>,
) {

    @Transient
    val allowedFileTypes: List<String>? = splitAllowedFileTypes(allowedFileTypes = userInfo.allowedFileTypes)

    // eg of allowedTypes:  '*.jpg *.png *.pdf'
    private fun splitAllowedFileTypes(allowedFileTypes: String?): List<String>? {
        // For example, '*.jpg  *.png' splits into '*.jpg', '', '*.png', becomes 'jpg', '', 'png',
        // and then the blank is dropped. Input that is null or only spaces gives null, not an
        // empty list.
        return allowedFileTypes
            ?.trim()
            ?.split(" ")
            ?.map { it.removePrefix("*.") }
            ?.filter { it.isNotBlank() }
            ?.takeIf { it.isNotEmpty() }
    }

    fun toJsonZip() = networkUserAdapter
        .toJson(this)
        .zip()

    companion object {

        private val moshi by lazy { Moshi.Builder().build() }
        private val networkUserAdapter: JsonAdapter<NetworkIdentityUser?> by lazy { moshi.adapter(NetworkIdentityUser::class.java) }

        fun fromJsonZip(json: ByteArray?): NetworkIdentityUser? =
            json?.let { networkUserAdapter.fromJson(it.unzip()) }
    }
}
