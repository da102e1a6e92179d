/*
 * Singleton factory that returns the identity-flow manager whenever an AocAuthenticationManager is
 * requested. It does not inject the managers through its constructor. Instead, create() looks them
 * up through a Hilt entry point each time it is called, which resolves them from the
 * SingletonComponent only when needed.
 */
package com.calvelio.oneclick.receiptupload.auth

import android.content.Context
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthManagerFactory
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.receiptupload.settings.AppGlobalSettings
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class AuthManagerFactory @Inject constructor(
    private val applicationContext: Context,
    private val settingsProvider: SettingsProvider
) : AocAuthManagerFactory {

    private val appSettings = settingsProvider.getSettings(AppGlobalSettings::class) as AppGlobalSettings

    override fun create(): AocAuthenticationManager {
        // EntryPoints.get resolves the component from the application context. The entry point
        // offers both managers, but create() returns only identity.
        val entryPoint = EntryPoints.get(applicationContext, AocAuthManagerEntryPoint::class.java)
        val authManager = entryPoint.identity

        return authManager
    }

    /**
     * This entry point lets non-injected code pull both manager types out of the singleton graph.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AocAuthManagerEntryPoint {
        val identity: AocIdentityAuthManager
        val standard: AocStandardAuthManager
    }
}
