// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the OCR
// types this app uses. OCR is licensed: with no valid licence processImage throws LicenseException.
package com.geniusscansdk.ocr

import android.content.Context
import com.geniusscansdk.core.GeniusScanSDK
import com.geniusscansdk.core.LicenseException
import java.io.File

class OcrConfiguration(val languages: List<String>, val directory: File)

abstract class OCREngineProgressListener {
    abstract fun updateProgress(progress: Int)
}

/** [textLayout] is the page's recognised text with its positions (hOCR), which a PDF page embeds. */
class OcrResult(val text: String, val textLayout: String)

class OcrProcessor(
    private val context: Context,
    private val configuration: OcrConfiguration,
    private val listener: OCREngineProgressListener,
) {
    @Throws(LicenseException::class)
    fun processImage(image: File): OcrResult = GeniusScanSDK.checkLicense()
}
