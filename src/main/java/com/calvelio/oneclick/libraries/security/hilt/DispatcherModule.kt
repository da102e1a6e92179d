package com.calvelio.oneclick.libraries.security.hilt

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object DispatcherModule {

    /**
     * Blocking storage work (e.g. SharedPreferences commits) runs on the IO dispatcher.
     */
    @Provides
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO
}
