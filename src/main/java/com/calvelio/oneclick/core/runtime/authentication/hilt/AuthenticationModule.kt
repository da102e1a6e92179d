/*
 * A Hilt module that provides AuthSettingsManager to the dependency graph, built from the
 * application context.
 */
package com.calvelio.oneclick.core.runtime.authentication.hilt

import android.content.Context
import com.calvelio.oneclick.core.runtime.authentication.settings.AuthSettingsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object AuthenticationModule {

    /**
     * Singleton scope gives every injection site the same instance, which is created on the first
     * request.
     */
    @Singleton
    @Provides
    fun provideAuthSettingsManager(@ApplicationContext applicationContext: Context) = AuthSettingsManager(applicationContext)
}
