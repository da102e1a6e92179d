package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class ReceiptsFlatMapLatest(private val viewModel: ReceiptsViewModel, private val viewQuery: ReceiptsViewQuery) {
    suspend fun invoke(collector_emitAll: FlowCollector<Any>, data: List<Category>) {
        // mapLatest cancels an unfinished result when new categories arrive, so only the latest
        // category list reaches the collector.
        collector_emitAll.emitAll(viewModel.categories.mapLatest { categories ->
            receiptsMapLatestResult(viewModel, viewQuery, data, categories)
        })
    }
}
