/*
 * Exposes an upstream flow of receipt lists as a flow of counts; each collect call subscribes
 * upstream through a new OutboxCountCollector, which maps every list to one number.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OutboxCountFlow(private val upstream: Flow<List<ReceiptAndRelations>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            collector = OutboxCountCollector(collector = collector),
        )
    }
}
