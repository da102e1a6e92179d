/*
 * Converts each emitted list of ReceiptAndRelations into domain Receipts, then passes the mapped
 * list to the wrapped collector.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDomainModel
import kotlinx.coroutines.flow.FlowCollector

internal class OutboxReceiptCollector<T>(private val collector: FlowCollector<List<Receipt>>) :
    FlowCollector<T> {
    /**
     * The cast checks only that the value is a List; if asDomainModel returns null for any
     * element, the !! throws NullPointerException and collection stops.
     */
    override suspend fun emit(value: T): Unit =
        collector.emit((value as List<ReceiptAndRelations>).map { it.asDomainModel()!! })
}
