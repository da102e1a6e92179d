// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the PDF
// types this app uses. PDF generation is licensed: with no valid licence it throws LicenseException.
package com.geniusscansdk.pdf

import android.content.Context
import com.geniusscansdk.core.GeniusScanSDK
import com.geniusscansdk.core.LicenseException
import java.io.File
import java.util.Date

/** Page size in inches. */
class PDFSize(val width: Double, val height: Double)

/** [textLayout] is the OCR text layout to embed under the image, if any. */
class PDFPage(val imagePath: String, val size: PDFSize, val textLayout: String?)

class PDFDocument(
    val title: String?,
    val password: String?,
    val keywords: String?,
    val creationDate: Date?,
    val lastUpdate: Date?,
    val pages: List<PDFPage>,
)

class DocumentGenerator(private val context: Context) {

    class Configuration(val outputFile: File)

    @Throws(LicenseException::class)
    fun generatePDFDocument(document: PDFDocument, configuration: Configuration): Unit = GeniusScanSDK.checkLicense()
}
