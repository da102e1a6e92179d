/*
 * Lists the two ways a receipt list can be grouped.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.model

enum class ReceiptGroupBy {
    Date, Category
}
