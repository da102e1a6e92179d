/*
 * Wraps an upstream flow of one optional receipt record, so collectors receive nullable domain
 * Receipts mapped by ReceiptForScanCollector.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReceiptForScanFlow(private val upstream: Flow<ReceiptAndRelations?>) :
    Flow<Receipt?> {
    /**
     * Each call to collect runs upstream.collect again with a new ReceiptForScanCollector.
     */
    override suspend fun collect(collector: FlowCollector<Receipt?>): Unit =
        upstream.collect(ReceiptForScanCollector(collector))
}
