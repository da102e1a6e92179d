/*
 * Adapts AppAuth's configuration-discovery callback to a coroutine, resuming the held continuation
 * with the fetched service configuration or failing it.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import androidx.annotation.VisibleForTesting
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceConfiguration.RetrieveConfigurationCallback

@VisibleForTesting
internal class AocIdentityAuthenticatorLoadConfigurationCallback constructor(
    private val continuation: Continuation<AuthorizationServiceConfiguration>
) : RetrieveConfigurationCallback {
    override fun onFetchConfigurationCompleted(
        serviceConfiguration: AuthorizationServiceConfiguration?,
        ex: AuthorizationException?
    ) {
        // Unlike the token action, the AuthorizationException is passed on unmapped; a null
        // configuration with no error becomes a RuntimeException, so callers never get null.
        when {
            ex != null -> continuation.resumeWithException(ex)
            serviceConfiguration == null -> continuation.resumeWithException(
                RuntimeException("Metadata request returned an empty response")
            )
            else -> continuation.resume(serviceConfiguration)
        }
    }
}
