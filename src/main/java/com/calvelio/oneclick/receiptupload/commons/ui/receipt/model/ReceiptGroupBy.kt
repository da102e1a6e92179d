/*
 * Lists the two criteria, date or category, by which receipts can be grouped.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.model

enum class ReceiptGroupBy {
    Date,
    Category,
}
