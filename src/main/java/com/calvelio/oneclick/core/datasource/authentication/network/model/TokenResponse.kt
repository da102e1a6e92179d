/*
 * Holds a token endpoint response and, on construction, fills in an absolute expiry time in epoch
 * milliseconds when the server sends only a lifetime.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResponse(
    @Json(name = "id_token")
    val idToken: String?,

    @Json(name = "access_token")
    val accessToken: String?,

    @Json(name = "refresh_token")
    val refreshToken: String?,

    @Json(name = "expires_in")
    val expiresIn: Long?,

    @Json(name = "expires_at")
    var expiresAt: Long?,

    @Json(name = "token_type")
    val tokenType: String?,

    @Json(name = "scope")
    val scope: String?,
) {
    /**
     * Example: expiresIn 3600 gives expiresAt = now + 3,600,000 ms; a zero, negative or absent
     * lifetime, or a given expiresAt, leaves expiresAt unchanged.
     */
    init {
        // Derive the absolute expiry time when only the lifetime in seconds is given.
        if (expiresAt == null && expiresIn != null && expiresIn > 0) {
            expiresAt = System.currentTimeMillis() + (expiresIn * 1000)
        }
    }
}
