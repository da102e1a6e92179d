/*
 * Adds no-op settings objects to the multibound GlobalSettings and UserSettings sets, so each set
 * that SettingsProvider receives holds at least one entry.
 */
package com.calvelio.oneclick.core.runtime.hilt

import com.calvelio.oneclick.core.runtime.settings.EmptyGlobalSettings
import com.calvelio.oneclick.core.runtime.settings.EmptyUserSettings
import com.calvelio.oneclick.core.runtime.settings.GlobalSettings
import com.calvelio.oneclick.core.runtime.settings.UserSettings
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
abstract class RuntimeModuleBinds {
    /**
     * IntoSet adds one element instead of supplying the whole set, so other modules can add their
     * own implementations alongside it.
     */
    @Binds
    @IntoSet
    abstract fun provideGlobalSettings(settings: EmptyGlobalSettings): GlobalSettings

    @Binds
    @IntoSet
    abstract fun provideUserSettings(settings: EmptyUserSettings): UserSettings
}
