/*
 * Wraps the scanning SDK's global setup in an injectable singleton that passes the application
 * context and the license key string resource to the SDK.
 */
package com.calvelio.oneclick.common.geniusscan

import android.content.Context
import com.geniusscansdk.core.GeniusScanSDK
import com.geniusscansdk.core.LicenseException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GeniusscanSdk @Inject constructor(
    private val applicationContext: Context,
) {
    /**
     * A rejected license surfaces as LicenseException to the caller, since nothing here catches
     * it.
     */
    @Throws(LicenseException::class)
    fun initialize() {
        GeniusScanSDK.init(applicationContext, applicationContext.getString(R.string.license_key))
    }

    /**
     * Forwards the value unchanged, with no range check in this class.
     */
    fun setJPGQuality(quality: Int) {
        GeniusScanSDK.setJPGQuality(quality)
    }

    companion object {
        private const val TAG = "GeniusscanSdk"
    }
}
