/*
 * Holds lowercase key strings for properties attached to diagnostics events.
 */
package com.calvelio.oneclick.receiptupload.libraries.diagnostics

object EventPropertyKeys {
    const val RECEIPT_ID = "receipt_id"
    const val CATEGORY_ID = "category_id"
    const val PAGE_COUNT = "page_count"
}
