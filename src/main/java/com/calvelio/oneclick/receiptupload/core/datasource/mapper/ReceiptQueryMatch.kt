/*
 * Decides whether a receipt with its relations satisfies a ReceiptQuery by checking the date
 * window first and the category id second. A null query accepts every receipt. Java sees these
 * functions under the class name ReceiptQueryKt.
 */
@file:JvmName("ReceiptQueryKt")

package com.calvelio.oneclick.receiptupload.core.datasource.mapper

import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations

internal fun ReceiptQuery?.match(
    receiptAndRelations: ReceiptAndRelations,
    dateField: DateField = DateField.CreatedAt
): Boolean {
    if (this == null) {
        return true
    }
    // For creation time the server's value is preferred over the pending local one. Any other
    // field uses processDate.
    val date = when (dateField) {
        DateField.CreatedAt -> receiptAndRelations.receipt.serverChange?.createdAt
            ?: receiptAndRelations.localChange?.createdAt
        else -> receiptAndRelations.receipt.processDate
    }
    // The bounds are inclusive, so a date equal to start or end passes. A null date is never
    // excluded.
    if (date != null &&
        (dateTimePeriod.start.isAfter(date) || dateTimePeriod.end.isBefore(date))
    ) {
        return false
    }
    // An empty category id selects receipts without a category.
    if (categoryId != null &&
        categoryId.isEmpty()
        && !receiptAndRelations.receipt.categoryId.isNullOrEmpty()) {
        return false
    }
    if (categoryId != null && categoryId.isNotEmpty() &&
        categoryId != receiptAndRelations.receipt.categoryId) {
        return false
    }
    return true
}
