/*
 * Emits grouped receipts for one view query. It watches the receipts that match the query filter,
 * prunes the selection on each update, and groups each list by header using the current
 * categories. transformLatest cancels a grouping still running when a newer list arrives, so only
 * the newest list's grouping is emitted.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
private suspend fun ReceiptsViewModel.emitReceiptsForQuery(
    collector: FlowCollector<Map<ReceiptListHeaderData, List<Receipt>>>,
    query: ReceiptsViewQuery,
) {
    collector.emitAll(
        receiptsFlow(query.filter)
            .onEach {
                // Drop selected receipts that have since been deleted
                val selected = _selectedReceipts.value
                if (selected.isEmpty()) return@onEach
                // The repository gets a mutable copy, and the selection is replaced only when the
                // copy's size has changed, so an unchanged selection causes no state update.
                val remaining = selected.toMutableList()
                receiptRepository.removeDeletedReceiptsFromList(remaining)
                if (remaining.size != selected.size) {
                    _selectedReceipts.value = remaining
                }
            }
            .transformLatest(receiptsQueryTransform(query))
    )
}

/**
 * Groups each receipt list with the latest categories, as the query asks.
 */
private fun ReceiptsViewModel.receiptsQueryTransform(
    query: ReceiptsViewQuery,
): suspend FlowCollector<Map<ReceiptListHeaderData, List<Receipt>>>.(List<Receipt>) -> Unit = { receipts ->
    emit(groupList(query.groupBy, query.dateField, receipts, categories.first(), groupStrings))
}
