// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the scan
// processing configuration this app builds. Processing is licensed: with no valid licence
// process() throws LicenseException.
package com.geniusscansdk.core

import android.content.Context
import java.io.File

class ScanProcessor(private val context: Context) {

    /**
     * Every call throws LicenseException before reading input or configuration, so this stub never
     * returns a Result or throws ProcessingException, unlike the SDK's processor, which returns a
     * Result once licensed.
     */
    @Throws(LicenseException::class, ProcessingException::class)
    fun process(input: File, configuration: Configuration): Result = GeniusScanSDK.checkLicense()

    class Result(
        val output: Any,
        val appliedRotation: RotationAngle,
        val appliedQuadrangle: Quadrangle,
        val appliedFilter: FilterType?,
    )

    class Configuration(
        val perspectiveCorrection: PerspectiveCorrection,
        val curvatureCorrection: CurvatureCorrection,
        val enhancement: Enhancement,
        val rotation: Rotation,
        val outputConfiguration: OutputConfiguration,
    )

    class Rotation private constructor(val angle: RotationAngle?) {
        companion object {
            @JvmStatic
            fun none() = Rotation(null)
        }
    }

    class PerspectiveCorrection private constructor(val quadrangle: Quadrangle?) {
        companion object {
            @JvmStatic
            fun none() = PerspectiveCorrection(null)

            @JvmStatic
            fun withQuadrangle(quadrangle: Quadrangle) = PerspectiveCorrection(quadrangle)
        }
    }

    class CurvatureCorrection private constructor(val enabled: Boolean) {
        companion object {
            @JvmStatic
            fun create(enabled: Boolean) = CurvatureCorrection(enabled)
        }
    }

    /** A null filter lets the processor choose one. */
    class Enhancement private constructor(val filter: FilterType?, val highQuality: Boolean) {
        companion object {
            @JvmStatic
            fun automatic() = Enhancement(null, false)

            @JvmStatic
            fun withFilter(filter: FilterType, highQuality: Boolean) = Enhancement(filter, highQuality)
        }
    }

    enum class OutputFileFormat { JPEG }

    class OutputConfiguration private constructor(val format: OutputFileFormat, val folder: File) {
        companion object {
            @JvmStatic
            fun file(format: OutputFileFormat, folder: File) = OutputConfiguration(format, folder)
        }
    }
}
