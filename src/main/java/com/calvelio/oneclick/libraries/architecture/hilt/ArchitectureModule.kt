/*
 * Makes a single NavigationManager available through Hilt's singleton component.
 */
package com.calvelio.oneclick.libraries.architecture.hilt

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ArchitectureModule {

    @Provides
    @Singleton
    fun providesNavigationManager(): NavigationManager =
        NavigationManager()
}
