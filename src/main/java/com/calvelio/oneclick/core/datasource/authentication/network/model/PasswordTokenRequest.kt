/*
 * Holds a password-grant token request: user credentials, scope, and a Basic client authorization
 * value that defaults to one built from fixed client credentials.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.model

import okhttp3.Credentials

data class PasswordTokenRequest(
    val username: String,
    val password: String,
    val authorizationValue: String = createAuthorizationValue(),
    val scope: String = "oneclick offline_access",
) {
    /**
     * Declared in the body, so it is fixed and left out of equals, copy and toString.
     */
    val grantType: String = "password"

    companion object {
        fun createAuthorizationValue(): String {
            return Credentials.basic(username = "<client-id>", password = "<client-secret>")
        }

        fun createAuthorizationValue(clientId: String, clientSecret: String): String {
            return Credentials.basic(username = clientId, password = clientSecret)
        }
    }
}
