/*
 * Bridges AppAuth's authorization-code exchange callback to a suspended coroutine and logs an
 * Identity_Token event with the caller's log properties. Unlike the refresh callback, every
 * failure throws: an AppAuth exception is mapped to an AuthenticationException, and an empty
 * response becomes one. On success it resumes with a new AuthState built from the stored
 * authorization response and the token response.
 */
package com.calvelio.oneclick.core.runtime.authentication.identity

import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.runtime.authentication.diagnostics.EventNames
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Callback for the authorization code flow.
 *
 * @param continuation - continuation for the base flow.
 * @param logProperties - properties related to logging.
 * @param authResponse - authorization response.
 */
internal class TokenExchangeCallback(
    private val continuation: Continuation<AuthState>,
    private val logProperties: EventProperties,
    private val authResponse: AuthorizationResponse
) : AuthorizationService.TokenResponseCallback {
    override fun onTokenRequestCompleted(
        response: TokenResponse?,
        exception: AuthorizationException?,
    ) {
        if (exception != null) {
            // For code 9 whose cause text mentions expiry or issued-at time, map() picks the
            // matching ID token error code. Otherwise it uses a generic code, with the cause
            // message, the error description or the exception's string as the message.
            val ex = exception.map()
            continuation.resumeWithException(ex)

            TimberUtil.event(IdentityAuthenticator.TAG, EventNames.IDENTITY_TOKEN, logProperties.addErrorResult(ex))
        } else if (response == null) {
            val ex = AuthenticationException(message = "Authorization code grant returned an empty response")

            TimberUtil.event(IdentityAuthenticator.TAG, EventNames.IDENTITY_TOKEN, logProperties.addErrorResult(ex))

            continuation.resumeWithException(ex)
        } else {
            TimberUtil.event(IdentityAuthenticator.TAG, EventNames.IDENTITY_TOKEN, logProperties.addSuccessResult())

            // The third AuthState argument is the authorization exception, left null because the
            // exchange succeeded.
            continuation.resume(
                AuthState(
                    authResponse,
                    response,
                    null
                )
            )
        }
    }
}
