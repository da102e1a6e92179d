/*
 * Applies one ReceiptQuery to every list that a source flow emits by routing collection through
 * OutboxQueryCollector, so downstream sees only matching receipts.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.ReceiptQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OutboxQueryFlow(
    private val source: Flow<List<ReceiptAndRelations>>,
    private val query: ReceiptQuery,
) : Flow<List<ReceiptAndRelations>> {

    override suspend fun collect(collector: FlowCollector<List<ReceiptAndRelations>>) {
        // Filtering happens on each emission, and the query stays fixed from construction.
        source.collect(OutboxQueryCollector(collector, query))
    }
}
