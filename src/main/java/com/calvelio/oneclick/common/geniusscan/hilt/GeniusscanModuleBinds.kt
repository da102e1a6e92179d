/*
 * Adds ScanReceiptGlobalSettings to the multibound set of GlobalSettings, so anything injecting
 * that set receives it alongside every other contributed entry.
 */
package com.calvelio.oneclick.common.geniusscan.hilt

import com.calvelio.oneclick.common.geniusscan.settings.ScanReceiptGlobalSettings
import com.calvelio.oneclick.core.runtime.settings.GlobalSettings
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
abstract class GeniusscanModuleBinds {

    @IntoSet
    @Binds
    abstract fun provideGlobalSettings(settings: ScanReceiptGlobalSettings): GlobalSettings

}
