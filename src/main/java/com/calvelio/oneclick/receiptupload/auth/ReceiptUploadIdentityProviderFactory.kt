/*
 * Builds the identity provider for a given base URL. It joins the base URL with path parts from
 * string resources to form the authorization, token and logout endpoints, and fills the redirect
 * URIs and scope from resources. The discovery endpoint is null, so these endpoints are used
 * exactly as built here. The client secret depends on whether the base URL belongs to a live
 * system.
 */
package com.calvelio.oneclick.receiptupload.auth

import android.content.Context
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProvider
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.receiptupload.R

class ReceiptUploadIdentityProviderFactory(
    private val applicationContext: Context,
    private val systemConfiguration: SystemConfiguration
) : IdentityProviderFactory {

    override suspend fun createProvider(baseUrl: String): IdentityProvider {
        // A slash is always inserted between the two parts. A base of "x" with a part of "auth"
        // gives "x/auth", while a base that already ends in a slash would produce a double slash.
        val authUrl = baseUrl + "/" + applicationContext.getString(R.string.aoc_auth_url_part)
        val tokenUrl = baseUrl + "/" + applicationContext.getString(R.string.aoc_token_url_part)
        val logoutUrl = baseUrl + "/" + applicationContext.getString(R.string.aoc_logout_url_part)

        // The secret follows the same base URL passed to isLiveSystem, so a live base URL gets the
        // live secret and any other gets the test secret.
        val encodedClientSecret = if(systemConfiguration.isLiveSystem(baseUrl)) "YOUR_LIVE_CLIENT_SECRET" else "YOUR_TEST_CLIENT_SECRET"
        val redirectUri = applicationContext.getString(R.string.aoc_auth_redirect_uri)
        val logoutRedirectUri = applicationContext.getString(R.string.aoc_logout_redirect_uri)
        val scopeString = applicationContext.getString(R.string.aoc_scope_string)

        // The result carries the base URL along with the endpoints built from it, so any base URL
        // yields a complete provider with no network lookup.
        return IdentityProvider(
            name = "Aoc",
            baseUrl = baseUrl,
            discoveryEndpointConf = null,
            authEndpointConf = authUrl,
            tokenEndpointConf = tokenUrl,
            logoutEndpointConf = logoutUrl,
            clientIdConf = "YOUR_CLIENT_ID",
            clientSecretConf = encodedClientSecret,
            redirectUriConf = redirectUri,
            logoutRedirectUriConf = logoutRedirectUri,
            scopeConf = scopeString
        )
    }
}
