/*
 * Builds the identity provider for the receipt upload app's sign-in flow. createProvider resolves
 * a base URL through getApiBaseUrl and appends URL parts from string resources to form the
 * authorization, token and logout endpoints. Redirect URIs and scope also come from resources.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.authentication

import android.content.Context

import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProvider
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory
import com.calvelio.oneclick.core.runtime.authentication.settings.AuthSettingsManager
import com.calvelio.oneclick.libraries.configurations.system.OneClickSystemConfiguration
import com.calvelio.oneclick.receiptupload.core.runtime.R

class ReceiptUploadIdentityProviderFactory(
    private val applicationContext: Context,
    private val authSettingsManager: AuthSettingsManager
) : IdentityProviderFactory {
    override suspend fun createProvider(baseUrl: String): IdentityProvider {
        // This factory resolves its base URL from the auth settings, not from the caller.
        val baseUrl = getApiBaseUrl()
        // The client secret depends on whether the resolved base URL counts as a live system, so
        // live and stage hosts get different credentials.
        return IdentityProvider(
            "Aoc",
            baseUrl,
            null,
            "${baseUrl}/${applicationContext.getString(R.string.aoc_auth_url_part)}",
            "${baseUrl}/${applicationContext.getString(R.string.aoc_token_url_part)}",
            "${baseUrl}/${applicationContext.getString(R.string.aoc_logout_url_part)}",
            "YOUR_CLIENT_ID",
            if (OneClickSystemConfiguration.isLiveSystem(baseUrl)) {
                "YOUR_LIVE_CLIENT_SECRET"
            } else {
                "YOUR_STAGE_CLIENT_SECRET"
            },
            applicationContext.getString(R.string.aoc_auth_redirect_uri),
            applicationContext.getString(R.string.aoc_logout_redirect_uri),
            applicationContext.getString(R.string.aoc_scope_string)
        )
    }

    private suspend fun getApiBaseUrl(): String {
        val baseUrl = authSettingsManager.getIdentityBaseUrl()
            ?: applicationContext.getString(R.string.aoc_domain)
        return if (!baseUrl.lowercase().startsWith("https://")) {
            "https://services.${baseUrl}"
        } else {
            baseUrl
        }
    }
}
