/*
 * Keeps only the receipts that ReceiptQuery.match accepts with DateField.ProcessAt as the date
 * field, and forwards each filtered list to the wrapped collector; ArchiveQueryFlow installs it.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.ReceiptQuery
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.match
import kotlinx.coroutines.flow.FlowCollector

class ArchiveQueryCollector<T>(
    private val collector: FlowCollector<List<ReceiptAndRelations>>,
    private val query: ReceiptQuery,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val list = (value as List<ReceiptAndRelations>)
            .filter { query.match(it, DateField.ProcessAt) }
        collector.emit(list)
    }
}
