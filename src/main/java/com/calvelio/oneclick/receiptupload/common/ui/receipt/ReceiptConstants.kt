/*
 * Fixed upper limits on a receipt's page count and file size.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt

object ReceiptConstants {

    const val MaxPageCount = 20
    const val MaxFileSize = 30_000_000L
}
