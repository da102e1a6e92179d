/*
 * Contract for building a logout (end-session) URL from provider configuration, redirect target,
 * ID token hint and optional state.
 */
package com.calvelio.oneclick.core.runtime.authentication.identity.logout

import net.openid.appauth.AuthorizationServiceConfiguration

interface LogoutUrlBuilder {
    fun getEndSessionRequestUrl(
        configuration: AuthorizationServiceConfiguration,
        postLogoutRedirectUri: String,
        idTokenHint: String,
        state: String? = null,
    ): String
}
