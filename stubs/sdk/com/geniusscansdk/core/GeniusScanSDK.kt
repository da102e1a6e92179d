// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: only the
// members this app calls. Its licence check stays in force: no key is valid, so init refuses and
// every licensed call throws LicenseException.
package com.geniusscansdk.core

import android.content.Context

class LicenseException(message: String) : Exception(message)

class ProcessingException(message: String) : Exception(message)

object GeniusScanSDK {
    private var jpgQuality = 60

    /** Refuses every key: this stand-in holds no licence that a key could unlock. */
    @JvmStatic
    @Throws(LicenseException::class)
    fun init(context: Context, licenseKey: String) {
        throw LicenseException("The Genius Scan licence key is not valid")
    }

    @JvmStatic
    fun setJPGQuality(quality: Int) {
        jpgQuality = quality
    }

    @JvmStatic
    @Throws(LicenseException::class)
    fun rotateImage(inputPath: String, outputPath: String, angle: RotationAngle): Unit = checkLicense()

    /** Every licensed feature calls this first; with no valid licence it always throws. */
    @JvmStatic
    internal fun checkLicense(): Nothing {
        throw LicenseException("Genius Scan SDK is not initialized with a valid licence")
    }
}
