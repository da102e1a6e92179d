// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves. Document
// detection is licensed: with no valid licence it throws LicenseException.
package com.geniusscansdk.core

import android.content.Context
import java.io.File

class DocumentDetector private constructor(private val context: Context) {

    @Throws(LicenseException::class)
    fun detectDocument(image: File): Quadrangle = GeniusScanSDK.checkLicense()

    companion object {
        @JvmStatic
        fun create(context: Context) = DocumentDetector(context)
    }
}
