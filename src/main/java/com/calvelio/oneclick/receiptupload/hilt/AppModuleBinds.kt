/*
 * Adds two GlobalSettings implementations and the Timber initializer to Dagger multibound sets, so
 * consumers such as AppInitializers inject the whole Set and get every contribution without naming
 * it.
 */
package com.calvelio.oneclick.receiptupload.hilt

import com.calvelio.oneclick.core.runtime.settings.GlobalSettings
import com.calvelio.oneclick.receiptupload.initializer.AppInitializer
import com.calvelio.oneclick.receiptupload.initializer.TimberInitializer
import com.calvelio.oneclick.receiptupload.settings.AppGlobalSettings
import com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettings
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
abstract class AppModuleBinds {

    @Binds
    @IntoSet
    abstract fun provideAppGlobalSettings(settings: AppGlobalSettings): GlobalSettings

    /**
     * A second contribution to the same Set<GlobalSettings>, so both entries are present together.
     */
    @Binds
    @IntoSet
    abstract fun provideGlobalSettings(settings: ReceiptUploadGlobalSettings): GlobalSettings

    @Binds
    @IntoSet
    abstract fun provideTimberInitializer(timberInitializer: TimberInitializer): AppInitializer
}
