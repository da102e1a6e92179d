/*
 * Merges five upstream flows into one flow of view-state builders. Whenever any flow emits,
 * combine passes the latest value of each flow to a lambda that returns a closure, so the
 * collector gets a function rather than a built state. The flows must come in this order: view
 * state, query, grouped receipts, sorted categories, error.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class CombinedReceiptsFlow(
    private val flows: Array<Flow<Any?>>,
) : Flow<() -> ReceiptsViewModel.ReceiptsViewState> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<() -> ReceiptsViewModel.ReceiptsViewState>) {
        // combine emits nothing until every flow has produced at least one value, so one silent
        // flow holds back all output.
        combine(*flows) { objects ->
            {
                // Each cast trusts the flow order; a swapped flow fails with ClassCastException
                // only when the lambda runs. error may be null.
                ReceiptsViewModel.ReceiptsViewState(
                    state = objects[0] as ReceiptsViewModel.ViewState,
                    receiptsViewQuery = objects[1] as ReceiptsViewQuery,
                    groupedReceipts = objects[2] as Map<ReceiptListHeaderData, List<Receipt>>,
                    categoriesSorted = objects[3] as List<Category>,
                    error = objects[4] as String?,
                )
            }
        }.collect(collector)
    }
}
