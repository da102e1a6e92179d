/*
 * Bridges AppAuth's refresh-token callback to a suspended coroutine. Each outcome logs an
 * Identity_Refresh_Token event and resumes the continuation exactly once. A response with no
 * exception resumes with that response. An invalid_grant token error, an empty response or any
 * non-general error resumes with null. Only a general error, mapped to an AuthenticationException,
 * resumes by throwing, so the caller sees null as a failed refresh and an exception as a fault.
 */
package com.calvelio.oneclick.core.runtime.authentication.identity

import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.runtime.authentication.diagnostics.EventNames
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Callback for the refresh token flow.
 *
 * @param continuation - continuation for the base flow.
 */
internal class RefreshTokenCallback(
    private val continuation: Continuation<TokenResponse?>
) : AuthorizationService.TokenResponseCallback {
    override fun onTokenRequestCompleted(
        response: TokenResponse?,
        exception: AuthorizationException?,
    ) {
        if (exception != null) {
            // This check runs before mapping, so invalid_grant is logged with the raw AppAuth
            // exception and can never reach the throwing path below.
            if (exception.type == AuthorizationException.TYPE_OAUTH_TOKEN_ERROR &&
                exception.code == AuthorizationException.TokenRequestErrors.INVALID_GRANT.code
            ) {
                TimberUtil.event(IdentityAuthenticator.TAG, EventNames.IDENTITY_REFRESH_TOKEN, EventProperties().addErrorResult(exception))

                // The refresh token expired or was revoked
                continuation.resume(null)
            } else {
                val ex = exception.map()

                TimberUtil.event(IdentityAuthenticator.TAG, EventNames.IDENTITY_REFRESH_TOKEN, EventProperties().addErrorResult(ex))

                // Only general errors are rethrown to the caller; every other error type ends as
                // null, like an unusable grant.
                if (exception.isGeneralError()) {
                    continuation.resumeWithException(ex)
                } else {
                    continuation.resume(null)
                }
            }
        } else if (response == null) {
            // Neither an exception nor a response is logged as an error but still resumes with
            // null rather than throwing.
            val ex = AuthenticationException(message = "Refresh token grant returned an empty response")

            TimberUtil.event(IdentityAuthenticator.TAG, EventNames.IDENTITY_REFRESH_TOKEN, EventProperties().addErrorResult(ex))

            continuation.resume(null)
        } else {
            TimberUtil.event(IdentityAuthenticator.TAG, EventNames.IDENTITY_REFRESH_TOKEN, EventProperties().addSuccessResult())

            continuation.resume(response)
        }
    }
}
