/*
 * Converts each emitted list of ReceiptAndRelations into domain Receipts, then forwards the mapped
 * list to the wrapped collector.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDomainModel
import kotlinx.coroutines.flow.FlowCollector

internal class SearchReceiptCollector<T>(private val collector: FlowCollector<List<Receipt>>) :
    FlowCollector<T> {
    /**
     * If asDomainModel returns null for any element, the !! throws NullPointerException and aborts
     * the collection.
     */
    override suspend fun emit(value: T): Unit =
        collector.emit((value as List<ReceiptAndRelations>).map { it.asDomainModel()!! })
}
