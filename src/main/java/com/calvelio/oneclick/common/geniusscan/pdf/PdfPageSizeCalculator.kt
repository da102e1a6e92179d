package com.calvelio.oneclick.common.geniusscan.pdf

import android.graphics.BitmapFactory
import com.geniusscansdk.pdf.PDFSize
import java.io.File

/**
 * Page size of a scanned image in the PDF: A4 width, with the height following the image's aspect
 * ratio, so a long receipt gives a long page. An unreadable image gets a plain A4 page.
 */
internal object PdfPageSizeCalculator {

    private const val A4_WIDTH_INCHES = 8.27
    private const val A4_HEIGHT_INCHES = 11.69

    fun calculate(imageFile: File): PDFSize {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return PDFSize(A4_WIDTH_INCHES, A4_HEIGHT_INCHES)
        }
        return PDFSize(A4_WIDTH_INCHES, A4_WIDTH_INCHES * options.outHeight / options.outWidth)
    }
}
