/*
 * Plain holder of username, password and scope for a token refresh.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.model

class RefreshTokenRequest(
    val username: String,
    val password: String,
    val scope: String
)
