/*
 * Starts the scanning library once with the application context and the license key read from
 * string resources.
 */
package com.calvelio.oneclick.commons.geniusscan

import android.content.Context

import com.geniusscansdk.core.GeniusScanSDK
import com.geniusscansdk.core.LicenseException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GeniusscanSdk @Inject constructor(private val applicationContext: Context) {

    /**
     * Throws LicenseException when the library rejects that key.
     */
    @Throws(LicenseException::class)
    fun initialize() {
        GeniusScanSDK.init(applicationContext, applicationContext.getString(R.string.license_key))
    }

    companion object {
        private const val TAG = "GeniusscanSdk"
    }
}
