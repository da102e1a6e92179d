/*
 * Sorts receipts newest first: by process date when the field is ProcessAt, and by creation date
 * otherwise.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlin.comparisons.compareValues

class GroupDateDescendingComparator(private val dateField: DateField) :
    java.util.Comparator<Receipt> {
    override fun compare(receipt1: Receipt, receipt2: Receipt): Int = when {
        // The arguments are swapped to get descending order, and compareValues puts a receipt with
        // a null date last.
        dateField == DateField.ProcessAt -> compareValues(receipt2.processDate, receipt1.processDate)
        else -> compareValues(receipt2.createdAt, receipt1.createdAt)
    }
}
