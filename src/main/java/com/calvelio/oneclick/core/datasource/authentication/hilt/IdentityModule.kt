/*
 * Provides TokenStorage as a singleton, constructed directly around the SecureStorage instance
 * that the dependency graph supplies.
 */
package com.calvelio.oneclick.core.datasource.authentication.hilt

import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage
import com.calvelio.oneclick.libraries.security.SecureStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal object IdentityModule {

    @Singleton
    @Provides
    fun provideTokenStorage(localStorage: SecureStorage) = TokenStorage(localStorage)

}
