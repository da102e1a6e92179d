/*
 * Removes receipts that ChangeUtils.isDeleted reports as deleted from each emitted list and passes
 * the rest to the wrapped collector; OutboxNotDeletedFlow installs it around a source flow.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.core.database.common.entities.ChangeUtils
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import kotlinx.coroutines.flow.FlowCollector

class OutboxNotDeletedCollector<T>(
    private val collector: FlowCollector<List<ReceiptAndRelations>>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each upstream value must be a list of receipts, and a list in which every receipt is
        // deleted still emits as an empty list.
        val list = (value as List<ReceiptAndRelations>)
            .filter {
                !ChangeUtils.isDeleted(
                    localChange = it.localChange,
                    serverChange = it.receipt.serverChange
                )
            }
        collector.emit(list)
    }

}
