/*
 * Feeds a collector with grouped views of one fixed receipt list, recomputed each time the view
 * model's category flow emits, using the view query's grouping settings.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class ReceiptsFlatMapLatest(private val viewModel: ReceiptsViewModel, private val viewQuery: ReceiptsViewQuery) {
    suspend fun invoke(collector_emitAll: FlowCollector<Any>, data: List<Receipt>) {
        // mapLatest cancels an unfinished grouping when new categories arrive, and emitAll
        // suspends until that flow completes.
        collector_emitAll.emitAll(viewModel.categories.mapLatest { categories ->
            receiptsMapLatestResult(viewModel, viewQuery, data, categories)
        })
    }
}

/**
 * Passes the view model's groupStrings along with the query's groupBy and dateField.
 */
private suspend fun receiptsMapLatestResult(
    viewModel: ReceiptsViewModel,
    viewQuery: ReceiptsViewQuery,
    receipts: List<Receipt>,
    categories: List<Category>,
) = viewModel.groupList(viewQuery.groupBy, viewQuery.dateField, receipts, categories, viewModel.groupStrings)
