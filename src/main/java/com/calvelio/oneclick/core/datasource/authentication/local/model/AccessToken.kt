package com.calvelio.oneclick.core.datasource.authentication.local.model

import com.squareup.moshi.JsonClass

/**
 * Representation of a delegation token
 */
@JsonClass(generateAdapter = true)
data class AccessToken(
    val rawToken: String,
    val refreshToken: String?,
    val expirationTime: Long?,
) {
    /** Evaluate whether the token is expired or not.
     * @param leeway Additional time in seconds required to execute operations with the token
     * @return true or false depending on if the token is expired or not
     */
    fun isExpired(leeway: Long = 60): Boolean =
        (expirationTime ?: 0) > 0 && expirationTime!! <= System.currentTimeMillis() + leeway * 1_000
}
