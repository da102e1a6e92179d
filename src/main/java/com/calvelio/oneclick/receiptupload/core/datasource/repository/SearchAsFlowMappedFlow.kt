/*
 * Adapts an untyped flow into a flow of receipt lists by collecting it through a
 * SearchReceiptCollector wrapped around the downstream collector.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchAsFlowMappedFlow(
    private val flow: Flow<Any?>
) : Flow<List<Receipt>> {
    override suspend fun collect(collector: FlowCollector<List<Receipt>>) =
        flow.collect(SearchReceiptCollector(collector))
}
