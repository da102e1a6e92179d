/*
 * Hilt module that wires app-wide connectivity checks: the application context builds one
 * InternetConnectionProvider, which then backs the NetworkConnectionInterceptor binding.
 */
package com.calvelio.oneclick.core.runtime.hilt

import android.content.Context
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.runtime.network.ConnectionInterceptor
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RuntimeModule {

    @Provides
    @Singleton
    fun provideInternetConnectionProvider(
        @ApplicationContext applicationContext: Context
    ): InternetConnectionProvider {
        return InternetConnectionProvider(applicationContext)
    }

    /**
     * Returns ConnectionInterceptor typed as the interface, so consumers depend only on
     * NetworkConnectionInterceptor and share the singleton provider.
     */
    @Provides
    @Singleton
    fun provideConnectionInterceptor(
        connectionProvider: InternetConnectionProvider
    ): NetworkConnectionInterceptor {
        return ConnectionInterceptor(connectionProvider)
    }
}
