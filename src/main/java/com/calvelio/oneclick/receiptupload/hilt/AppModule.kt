/*
 * Supplies app-wide singletons through Dagger: the receipt-upload implementations behind the
 * shared domain-provider, identity-provider, auth-manager-factory, feature-configuration and
 * user-initializer types, plus one preferences DataStore. Each provider only builds its object
 * from injected dependencies, so the dependency graph, not call order, decides when they are
 * created. The user initializer takes the FeatureConfiguration from the graph, which is the
 * AppConfiguration made in this module.
 */
package com.calvelio.oneclick.receiptupload.hilt

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthManagerFactory
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.receiptupload.auth.AuthManagerFactory
import com.calvelio.oneclick.receiptupload.auth.ReceiptUploadDefaultDomainProvider
import com.calvelio.oneclick.receiptupload.auth.ReceiptUploadIdentityProviderFactory
import com.calvelio.oneclick.receiptupload.configuration.AppConfiguration
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.receiptupload.initializer.AocUserInitializer
import com.calvelio.oneclick.receiptupload.initializer.UserInitializer
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
object AppModule {

    /**
     * Names both the SharedPreferences file that is migrated from and the DataStore file. Renaming
     * it would lose the migration source and start a new, empty store.
     */
    private const val RECEIPT_UPLOAD_PREFERENCES = "receiptUpload_preferences"

    /**
     * Binds the domain-provider type to the receipt-upload implementation, which gets the app
     * context, settings and system configuration.
     */
    @Provides
    @Singleton
    fun provideIdentityDefaultDomainProvider(
        @ApplicationContext appContext: Context,
        settingsProvider: SettingsProvider,
        systemConfiguration: SystemConfiguration
    ): AocDefaultDomainProvider {
        return ReceiptUploadDefaultDomainProvider(
            applicationContext = appContext,
            settingsProvider = settingsProvider,
            systemConfiguration = systemConfiguration
        )
    }

    @Provides
    @Singleton
    fun provideIdentityProviderFactory(
        @ApplicationContext appContext: Context,
        systemConfiguration: SystemConfiguration
    ): IdentityProviderFactory {
        return ReceiptUploadIdentityProviderFactory(
            applicationContext = appContext,
            systemConfiguration = systemConfiguration
        )
    }

    @Provides
    @Singleton
    fun provideAuthManagerFactory(
        @ApplicationContext applicationContext: Context,
        settingsProvider: SettingsProvider
    ): AocAuthManagerFactory = AuthManagerFactory(applicationContext, settingsProvider)

    /**
     * AppConfiguration built on the SettingsProvider becomes the single FeatureConfiguration in
     * scope.
     */
    @Provides
    @Singleton
    fun provideFeatureConfiguration(settingsProvider: SettingsProvider): FeatureConfiguration {
        return AppConfiguration(
            settingsProvider = settingsProvider
        )
    }

    /**
     * Singleton scope matters because DataStore allows only one active instance per file, and a
     * second instance on the same file fails at runtime. A corrupted file is replaced by empty
     * preferences instead of failing reads. On first access, SharedPreferencesMigration copies the
     * old SharedPreferences values in before any read is served. The IO scope uses a
     * SupervisorJob, so a failed child job does not cancel the scope.
     */
    @Provides
    @Singleton
    fun providePreferencesDataStore(
        @ApplicationContext applicationContext: Context
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() }
        ),
        migrations = listOf(
            SharedPreferencesMigration(
                applicationContext,
                RECEIPT_UPLOAD_PREFERENCES
            )
        ),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = {
            return@create applicationContext.preferencesDataStoreFile(
                name = RECEIPT_UPLOAD_PREFERENCES
            )
        }
    )

    /**
     * The initializer receives the auth manager, the local user store and the receipt file
     * provider; AocUserInitializer shows how each is used at startup.
     */
    @Provides
    @Singleton
    fun provideUserInitializer(
        featureConfiguration: FeatureConfiguration,
        authManager: AocAuthenticationManager,
        userStoreLocal: UserStoreLocal,
        receiptFileProvider: ReceiptFileProvider
    ): UserInitializer {
        return AocUserInitializer(
            featureConfiguration = featureConfiguration,
            authManager = authManager,
            userStoreLocal = userStoreLocal,
            receiptFileProvider = receiptFileProvider
        )
    }
}
