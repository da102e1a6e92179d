/*
 * Hilt module that binds IdentityProviderFactory to the receipt upload implementation.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.hilt

import android.content.Context

import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory
import com.calvelio.oneclick.core.runtime.authentication.settings.AuthSettingsManager
import com.calvelio.oneclick.receiptupload.core.runtime.authentication.ReceiptUploadIdentityProviderFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
internal object RuntimeModules {

    @Provides
    @Singleton
    fun provideIdentityProviderFactory(
        @ApplicationContext appContext: Context,
        authSettingsManager: AuthSettingsManager
    ): IdentityProviderFactory {
        return ReceiptUploadIdentityProviderFactory(appContext, authSettingsManager)
    }

}
