/*
 * Bridges an AppAuth fresh-token callback into a suspended coroutine by resuming the held
 * continuation with the access token or an exception.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.runtime.authentication.identity.map
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

internal class AocIdentityAuthenticatorEnsureFreshTokenAction(
    private val continuation: Continuation<String>
) : AuthState.AuthStateAction {

    override fun execute(
        accessToken: String?,
        idToken: String?,
        exception: AuthorizationException?
    ) {
        // The exception is checked first, so an error wins even if a token also arrives; idToken
        // is ignored.
        when {
            exception != null -> continuation.resumeWithException(exception.map())
            // A missing token without an error still fails, so callers never receive null.
            accessToken == null -> continuation.resumeWithException(
                AuthenticationException(message = "Authorization code grant returned an empty response")
            )
            else -> continuation.resume(accessToken)
        }
    }
}
