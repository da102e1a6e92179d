/*
 * Assigns one category to many receipts; the timestamp is read once, so every receipt in the batch
 * gets the same time.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.core.utils.DateTimeUtils

internal suspend fun ReceiptStoreLocal.setCategoryBlock(
    receiptId: List<String>,
    categoryId: String
) {
    val time = DateTimeUtils.timestamp
    // Ids are handled one at a time, and an empty list changes nothing.
    receiptId.forEach { setCategoryWithoutTransaction(it, categoryId, time) }
}
