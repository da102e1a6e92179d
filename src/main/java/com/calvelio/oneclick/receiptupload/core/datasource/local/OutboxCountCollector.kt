/*
 * Turns each emitted list of receipts with their relations into a count and passes that number
 * downstream to the wrapped collector.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.core.database.common.entities.ChangeUtils
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import kotlinx.coroutines.flow.FlowCollector

internal class OutboxCountCollector(private val collector: FlowCollector<Int>): FlowCollector<List<ReceiptAndRelations>> {
    override suspend fun emit(value: List<ReceiptAndRelations>) {
        // Counts only the receipts that are not marked as deleted
        collector.emit(
            value
                .filterNot {
                    // A receipt is left out of the count when ChangeUtils reports it deleted from
                    // its local change together with its server change.
                    ChangeUtils.isDeleted(
                        it.localChange,
                        it.receipt.serverChange,
                    )
                }
                .size
        )
    }
}
