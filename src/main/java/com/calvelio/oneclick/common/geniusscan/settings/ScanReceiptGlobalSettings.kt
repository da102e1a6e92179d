package com.calvelio.oneclick.common.geniusscan.settings

import com.calvelio.oneclick.core.runtime.settings.GlobalSettings
import kotlinx.coroutines.flow.Flow

/**
 * Global settings of the receipt scanner: whether the camera captures on its own once a document
 * is detected.
 */
interface ScanReceiptGlobalSettings : GlobalSettings {

    fun autoCaptureEnabledFlow(initialValue: Boolean): Flow<Boolean>

    suspend fun setAutoCaptureEnabled(value: Boolean)

    suspend fun getAutoCaptureEnabled(): Boolean?
}
