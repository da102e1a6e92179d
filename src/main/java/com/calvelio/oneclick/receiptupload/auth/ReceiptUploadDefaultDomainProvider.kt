/*
 * Chooses the default identity domain. It uses the base URL configured in app settings, or the
 * aoc_domain string resource when that is null, and lowercases it with Locale.ROOT so the result
 * does not depend on the device locale.
 */
package com.calvelio.oneclick.receiptupload.auth

import android.content.Context
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.settings.AppGlobalSettings
import java.util.Locale

internal class ReceiptUploadDefaultDomainProvider(
    private val applicationContext: Context,
    private val settingsProvider: SettingsProvider,
    private val systemConfiguration: SystemConfiguration
) : AocDefaultDomainProvider {

    private val appSettings = settingsProvider.getSettings(AppGlobalSettings::class) as AppGlobalSettings

    override suspend fun provideDefaultDomain(): String {
        val domainEntry = (appSettings.getIdentityBaseUrl() ?: applicationContext.getString(R.string.aoc_domain)).lowercase(Locale.ROOT)
        // A domain found in the live list is replaced by the first live domain, so every live
        // entry maps to one domain. For example, if the list is [a, b] and the entry is b, the
        // result is a. A domain not in the list is returned unchanged.
        return if(systemConfiguration.getLiveDomains().contains(domainEntry)) systemConfiguration.getLiveDomains().first() else domainEntry
    }
}
