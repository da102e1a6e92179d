/*
 * Two receipt constants: a page count of 20 and a file size of 30,000,000, computed in Int and
 * widened to Long.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt

object ReceiptConstants {
    const val MaxPageCount = 20
    const val MaxFileSize = (30 * 1000 * 1000).toLong()
}
