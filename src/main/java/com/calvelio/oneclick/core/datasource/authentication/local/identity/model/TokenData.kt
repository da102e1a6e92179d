/*
 * Holds the persisted access, refresh and ID tokens and the expiry in epoch milliseconds.
 */
package com.calvelio.oneclick.core.datasource.authentication.local.identity.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenData(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var idToken: String? = null,
    var expirationTime : Long? = null
)
