/*
 * Sorts receipts by descending date, choosing process date when the field is ProcessAt and
 * creation date otherwise.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlin.comparisons.compareValues

class ReceiptDateDescendingComparator(private val dateField: DateField) :
    java.util.Comparator<Receipt> {
    override fun compare(receipt1: Receipt, receipt2: Receipt): Int = when {
        // Arguments are reversed so that newer dates come first; compareValues treats a null date
        // as smallest, so it lands last.
        dateField == DateField.ProcessAt -> compareValues(receipt2.processDate, receipt1.processDate)
        else -> compareValues(receipt2.createdAt, receipt1.createdAt)
    }
}
