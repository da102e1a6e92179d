package com.calvelio.oneclick.core.runtime.authentication.identity

import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Encapsulates authorization-related configuration.
 */
class AuthorizationConfiguration(
    /**
     * Authorization service provided by the AppAuth library.
     */
    val service: AuthorizationServiceConfiguration,
    /**
     * Identity provider.
     */
    val provider: IdentityProvider,
) {
    /**
     * Returns the identity provider's base URL.
     */
    val baseUrl: String = provider.baseUrl
}
