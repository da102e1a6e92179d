/*
 * Builds the logout URL by adding id_token_hint, post_logout_redirect_uri and, when given, state
 * as query parameters to the provider's end-session endpoint. The endpoint comes from the
 * configuration passed to the constructor, either set on it directly or taken from its discovery
 * document. If neither has one, the call ends with an exception.
 */
package com.calvelio.oneclick.core.runtime.authentication.identity.logout

import android.net.Uri
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProvider
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.internal.UriUtil

internal class StandardLogoutUrlBuilder(
    val provider: IdentityProvider,
    val configuration: AuthorizationServiceConfiguration,
) : LogoutUrlBuilder {

    override fun getEndSessionRequestUrl(
        configuration: AuthorizationServiceConfiguration,
        postLogoutRedirectUri: String,
        idTokenHint: String,
        state: String?,
    ): String {

        // Throws before any parameter is added when no endpoint is known.
        val endSessionEndpoint = Uri.parse(this.getEndSessionEndpoint())
        val postLogoutRedirectUri = Uri.parse(postLogoutRedirectUri)

        val uriBuilder =
            endSessionEndpoint.buildUpon()
                .appendQueryParameter("id_token_hint", idTokenHint)
                .appendQueryParameter("post_logout_redirect_uri", postLogoutRedirectUri.toString())


        UriUtil.appendQueryParameterIfNotNull(uriBuilder, "state", state)

        return uriBuilder.build().toString()
    }

    private fun getEndSessionEndpoint(): String {

        // An endpoint set directly on the configuration wins over the one in the discovery
        // document.
        val endSessionEndpoint =
            this.configuration.endSessionEndpoint
                ?: configuration.discoveryDoc?.endSessionEndpoint

        if (endSessionEndpoint == null) {
            throw Exception("Logout cannot be invoked because there is no end session endpoint")
        }

        return endSessionEndpoint.toString()
    }
}
