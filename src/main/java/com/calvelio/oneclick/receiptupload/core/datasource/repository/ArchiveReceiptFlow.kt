/*
 * Exposes a Flow of domain Receipt lists. Its collect subscribes to the upstream database flow
 * through an ArchiveReceiptCollector, so each element is converted as its list arrives.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ArchiveReceiptFlow(private val upstream: Flow<List<ReceiptAndRelations>>) :
    Flow<List<Receipt>> {
    /**
     * Each call to collect runs upstream.collect again with a new collector wrapper around the
     * caller's collector.
     */
    override suspend fun collect(collector: FlowCollector<List<Receipt>>): Unit =
        upstream.collect(ArchiveReceiptCollector(collector))
}
