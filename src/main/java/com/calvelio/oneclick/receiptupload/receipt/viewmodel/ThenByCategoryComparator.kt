/*
 * Sorts receipts by a given comparator and breaks its ties by category id.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import java.util.Comparator

class ThenByCategoryComparator(private val thisBy: Comparator<Receipt>, private val comparator: Comparator<Any?>) : Comparator<Receipt> {
    override fun compare(receipt1: Receipt, receipt2: Receipt): Int {
        val complexComparison = thisBy.compare(receipt1, receipt2)
        return when(complexComparison) {
            // Only ties, such as equal dates giving 0, fall through to comparing categoryId; a
            // nonzero result is returned unchanged.
            0 -> return comparator.compare(receipt1.categoryId, receipt2.categoryId)
            else -> complexComparison
        }
    }
}
