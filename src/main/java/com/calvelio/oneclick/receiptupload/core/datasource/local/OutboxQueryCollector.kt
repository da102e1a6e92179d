/*
 * Keeps only the receipts that ReceiptQuery.match accepts when called without a date field, and
 * forwards each filtered list to the wrapped collector; OutboxQueryFlow installs it.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.ReceiptQuery
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.match
import kotlinx.coroutines.flow.FlowCollector

class OutboxQueryCollector<T>(
    private val collector: FlowCollector<List<ReceiptAndRelations>>,
    private val query: ReceiptQuery,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each upstream value must be a list of receipts, and a list with no matches still emits
        // as an empty list.
        val list = (value as List<ReceiptAndRelations>)
            .filter { query.match(it) }
        collector.emit(list)
    }
}
