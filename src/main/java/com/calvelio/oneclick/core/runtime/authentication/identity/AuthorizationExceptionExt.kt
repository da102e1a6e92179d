package com.calvelio.oneclick.core.runtime.authentication.identity

import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationErrorCode
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import net.openid.appauth.AuthorizationException

/**
 * Determines whether the ID token is expired or not.
 */
fun AuthorizationException.idTokenExpired(): Boolean {
    // Code 9 alone is not enough: the cause message must also match. Matching ignores case, and a
    // null or empty message gives false.
    return code == 9 &&
        cause?.message.run {
            !isNullOrEmpty() && this.contains("expired", ignoreCase = true)
        }
}

/**
 * Determines whether the ID token has exceeded iat time or not.
 */
fun AuthorizationException.idTokenIssuedAtTimeExceeded(): Boolean {
    return code == 9 &&
        cause?.message.run {
            !isNullOrEmpty() && this.contains("Issued at time", ignoreCase = true)
        }
}

/**
 * Determines whether it is a general error or not.
 */
fun AuthorizationException.isGeneralError(): Boolean = type == AuthorizationException.TYPE_GENERAL_ERROR

/**
 * Maps the real [AuthorizationException] to a wrapped [AuthenticationException].
 */
fun AuthorizationException.map() =
    (cause?.message ?: errorDescription ?: toString()).let { msg ->
        when {
            // The message prefers the cause's, then errorDescription, then toString. Expiry is
            // checked before issued-at, so a message matching both maps to ID_TOKEN_EXPIRED.
            idTokenExpired() ->
                AuthenticationException(
                    AuthenticationErrorCode.ID_TOKEN_EXPIRED,
                    msg
                )

            idTokenIssuedAtTimeExceeded() ->
                AuthenticationException(
                    AuthenticationErrorCode.ID_TOKEN_IAT_EXCEEDED,
                    msg
                )

            else -> AuthenticationException(message = msg)
        }
    }
