/*
 * Provides the app's SecureStorage to the singleton Hilt component. It builds the store from the
 * application context and the dispatcher binding.
 */
package com.calvelio.oneclick.libraries.security.hilt

import android.content.Context
import com.calvelio.oneclick.libraries.security.SecureStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
@InstallIn(SingletonComponent::class)
object SecurityModule {

    /**
     * One encrypted store for the whole app; its commits run on the given dispatcher.
     */
    @Provides
    @Singleton
    fun provideSecureStorage(
        @ApplicationContext applicationContext: Context,
        dispatcher: CoroutineDispatcher
    ): SecureStorage = SecureStorage(applicationContext, dispatcher)
}
