/*
 * Holds diagnostics event names as compile-time string constants, so every logged event refers to
 * one shared spelling.
 */
package com.calvelio.oneclick.receiptupload.libraries.diagnostics

object EventNames {
    const val SYNC_RECEIPTS = "Sync_Receipts"
    const val SYNC_CATEGORIES = "Sync_Categories"
    const val DOWNLOAD_RECEIPT = "Download_Receipt"
    const val UPLOAD_RECEIPT = "Upload_Receipt"
    const val ARCHIVED_DELETE = "Archived_Delete"
    /**
     * RECEIPT_IMPORT and RECEIPTS_IMPORT are distinct strings that differ only in the plural, so
     * callers must choose the exact one.
     */
    const val RECEIPT_IMPORT = "Receipt_Import"
    const val RECEIPTS_SEND = "Receipts_Send"
    const val RECEIPTS_DELETE = "Receipts_Delete"
    const val RECEIPTS_RESEND = "Receipts_Resend"
    const val RECEIPTS_IMPORT = "Receipts_Import"
    const val RECEIPTS_CATEGORY_CHANGE = "Receipts_Category_Change"
    const val SCAN_SAVED = "Scan_Saved"
    const val RECEIPT_RENAME = "Receipt_Rename"
}
