/*
 * Supplies the AOC authentication objects to Hilt, each as a singleton. Both storages sit on
 * SecureStorage, and the identity storage also uses TokenStorage. That identity storage instance
 * is shared by the URL provider and the authenticator. The authenticator also takes the URL
 * provider, so it gets the same URL logic the provider exposes. The authentication manager comes
 * from a factory and is bound a second time as TokenProvider, so both types resolve to one object.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.hilt

import android.content.Context
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthManagerFactory
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthStorage
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthenticator
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityUrlProvider
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthStorage
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import com.calvelio.oneclick.libraries.security.SecureStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Hilt module providing AOC authentication dependencies.
 */
@Module
object AocAuthenticationModule {

    /**
     * The standard storage depends only on SecureStorage, with no TokenStorage involved.
     */
    @Provides
    @Singleton
    fun provideStandardAuthStorage(secureStorage: SecureStorage): AocStandardAuthStorage {
        return AocStandardAuthStorage(secureStorage)
    }

    /**
     * Because this is a singleton, the URL provider and the authenticator below read and write one
     * shared identity storage.
     */
    @Provides
    @Singleton
    fun provideIdentityAuthStorage(
        localStorage: SecureStorage,
        tokenStorage: TokenStorage
    ): AocIdentityAuthStorage {
        return AocIdentityAuthStorage(localStorage, tokenStorage)
    }

    /**
     * The factory's create() is called only once, and whatever manager it builds is reused
     * everywhere.
     */
    @Provides
    @Singleton
    fun provideAuthenticationManager(
        authManagerFactory: AocAuthManagerFactory
    ): AocAuthenticationManager {
        return authManagerFactory.create()
    }

    /**
     * This binding casts the singleton manager instead of wrapping it, so token requests reach the
     * same instance. If the manager did not implement TokenProvider, injection would fail with a
     * ClassCastException.
     */
    @Provides
    @Singleton
    fun provideTokenProvider(
        authManager: AocAuthenticationManager
    ): TokenProvider = authManager as TokenProvider

    /**
     * The network connection interceptor passed here is the same one the authenticator receives.
     */
    @Provides
    @Singleton
    fun provideAocIdentityUrlProvider(
        authStorage: AocIdentityAuthStorage,
        defaultDomainProvider: AocDefaultDomainProvider,
        urlFactory: AocUrlFactory,
        connectionInterceptor: NetworkConnectionInterceptor
    ): AocIdentityUrlProvider {
        return AocIdentityUrlProvider(
            authStorage,
            defaultDomainProvider,
            urlFactory,
            connectionInterceptor
        )
    }

    @Provides
    @Singleton
    fun provideAocIdentityAuthenticator(
        authStorage: AocIdentityAuthStorage,
        @ApplicationContext applicationContext: Context,
        identityProviderFactory: IdentityProviderFactory,
        db: OneClickDatabase,
        fileProvider: BaseFileProvider,
        settingsProvider: SettingsProvider,
        identityUrlProvider: AocIdentityUrlProvider,
        connectionInterceptor: NetworkConnectionInterceptor,
        systemConfiguration: SystemConfiguration,
        featureConfiguration: FeatureConfiguration,
        urlFactory: AocUrlFactory
    ): AocIdentityAuthenticator {
        // The arguments are positional, so their order must follow the constructor's parameter
        // order exactly.
        return AocIdentityAuthenticator(
            authStorage,
            applicationContext,
            identityProviderFactory,
            db,
            fileProvider,
            settingsProvider,
            identityUrlProvider,
            connectionInterceptor,
            systemConfiguration,
            featureConfiguration,
            urlFactory
        )
    }
}
