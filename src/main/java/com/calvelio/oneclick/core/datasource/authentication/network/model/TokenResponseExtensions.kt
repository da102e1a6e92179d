/*
 * Converts a token response to a stored AccessToken; a null accessToken throws
 * NullPointerException.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.model

import com.calvelio.oneclick.core.datasource.authentication.local.model.AccessToken

fun TokenResponse.map() = AccessToken(
    rawToken = accessToken!!,
    refreshToken = refreshToken,
    expirationTime = expiresAt
)
