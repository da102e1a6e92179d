/*
 * Hilt module in the singleton component that builds the app-wide LoginHelper. Hilt supplies the
 * application context, database, file provider, settings, network interceptor, URL factory and
 * both configuration objects. Because of @Singleton, Hilt calls provideLoginHelper once and reuses
 * the result for every injection point.
 */
package com.calvelio.oneclick.common.authentication.hilt

import android.content.Context
import com.calvelio.oneclick.common.authentication.viewmodel.LoginHelper
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object LoginModule {
    
    @Provides
    @Singleton
    fun provideLoginHelper(
        @ApplicationContext applicationContext: Context,
        db: OneClickDatabase,
        fileProvider: BaseFileProvider,
        settingsProvider: SettingsProvider,
        connectionInterceptor: NetworkConnectionInterceptor,
        urlFactory: AocUrlFactory,
        systemConfiguration: SystemConfiguration,
        featureConfiguration: FeatureConfiguration
    ): LoginHelper {
        // The arguments are passed by position in LoginHelper's constructor order, not in this
        // method's parameter order, so connectionInterceptor moves from fifth place to last.
        // Reordering them could compile wrongly if two types ever coincide.
        return LoginHelper(
            applicationContext,
            db,
            fileProvider,
            settingsProvider,
            urlFactory,
            systemConfiguration,
            featureConfiguration,
            connectionInterceptor
        )
    }
}
