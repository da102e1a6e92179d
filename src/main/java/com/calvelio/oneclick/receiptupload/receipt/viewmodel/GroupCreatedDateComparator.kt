package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlin.comparisons.compareValues

// Orders by creation date only when grouping by process date; otherwise all receipts are equal.
class GroupCreatedDateComparator(private val dateField: DateField) : java.util.Comparator<Receipt> {
    override fun compare(receipt1: Receipt, receipt2: Receipt): Int = when {
        // Newest created first. The 0 branch hands the order to the next comparator in a chain, or
        // keeps input order in a stable sort.
        dateField == DateField.ProcessAt -> compareValues(receipt2.createdAt, receipt1.createdAt)
        else -> 0
    }
}
