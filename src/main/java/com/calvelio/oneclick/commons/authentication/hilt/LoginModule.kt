/*
 * Dagger module that provides LoginHelper as a singleton. Every injection point shares one
 * instance, built from the injected application context, database, file provider and user settings
 * provider.
 */
package com.calvelio.oneclick.commons.authentication.hilt

import android.content.Context
import com.calvelio.oneclick.commons.authentication.viewmodel.LoginHelper
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.runtime.settings.UserSettingsProvider
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object LoginModule {
    @Provides
    @Singleton
    fun provideLoginHelper(@ApplicationContext applicationContext: Context,
                           db: OneClickDatabase,
                           fileProvider: BaseFileProvider,
                           userSettingsProvider: UserSettingsProvider): LoginHelper {
        // Dagger resolves each argument from its own binding. The arguments are passed in the
        // order LoginHelper's constructor takes them.
        return LoginHelper(applicationContext, db, fileProvider, userSettingsProvider)
    }
}
