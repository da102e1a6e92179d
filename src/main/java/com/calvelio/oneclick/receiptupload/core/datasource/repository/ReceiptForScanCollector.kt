/*
 * Maps each single, nullable ReceiptAndRelations emission to a nullable domain Receipt and passes
 * it to the wrapped collector.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDomainModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReceiptForScanCollector<T>(private val collector: FlowCollector<Receipt?>) :
    FlowCollector<T> {
    /**
     * The nullable cast lets a null upstream value reach asDomainModel. Its result is emitted as
     * is, null included, without the non-null assertion the list collectors use.
     */
    override suspend fun emit(value: T): Unit =
        collector.emit((value as ReceiptAndRelations?).asDomainModel())
}
