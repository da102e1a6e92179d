/*
 * Hilt module that puts one app-wide AocUrlFactory into the singleton graph, built from the
 * injected SystemConfiguration.
 */
package com.calvelio.oneclick.core.runtime.hilt

import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AocRuntimeModule {

    /**
     * Singleton, so every injection point shares the same factory instance.
     */
    @Singleton
    @Provides
    fun provideAocUrlFactory(systemConfiguration: SystemConfiguration) = AocUrlFactory(systemConfiguration)
}
