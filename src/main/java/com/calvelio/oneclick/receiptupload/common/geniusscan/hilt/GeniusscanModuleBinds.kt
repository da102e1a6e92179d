/*
 * Wires the receipt-upload settings classes into Dagger. The global implementation becomes the
 * single ScanReceiptGlobalSettings, and the user implementation is added as one member of a
 * multibound UserSettings set.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.hilt

import com.calvelio.oneclick.common.geniusscan.settings.ScanReceiptGlobalSettings
import com.calvelio.oneclick.core.runtime.settings.UserSettings
import com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadGlobalSettings
import com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadUserSettings
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import javax.inject.Singleton

@Module
internal abstract class GeniusscanModuleBinds {

    @Binds
    @Singleton
    abstract fun provideGlobalSettings(settings: ReceiptUploadGlobalSettings): ScanReceiptGlobalSettings

    /**
     * IntoSet contributes to a Set<UserSettings>, so other modules can add their own entries
     * alongside this one.
     */
    @Binds
    @IntoSet
    abstract fun provideUserSettings(settings: ReceiptUploadUserSettings): UserSettings
}
