/*
 * Wraps a receipt-list flow so that each collection runs the source through
 * ArchiveNotDeletedCollector, and downstream receives lists without deleted receipts.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArchiveNotDeletedFlow(
    private val source: Flow<List<ReceiptAndRelations>>,
) : Flow<List<ReceiptAndRelations>> {

    override suspend fun collect(collector: FlowCollector<List<ReceiptAndRelations>>) {
        // Suspends until the source completes, and every call to collect collects the source
        // again.
        source.collect(ArchiveNotDeletedCollector(collector))
    }
}
