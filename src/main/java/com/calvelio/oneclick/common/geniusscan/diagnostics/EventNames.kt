/*
 * Holds the diagnostics event names for creating a scan's OCR and its PDF.
 */
package com.calvelio.oneclick.common.geniusscan.diagnostics

object EventNames {
    const val SCAN_CREATE_OCR = "Scan_Create_Ocr"
    const val SCAN_CREATE_PDF = "Scan_Create_Pdf"
}
