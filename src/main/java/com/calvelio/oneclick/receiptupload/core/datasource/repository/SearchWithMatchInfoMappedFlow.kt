/*
 * Exposes a flow of match-info search results as a flow of domain receipt lists; nothing runs
 * until collect is called, which subscribes upstream with a fresh
 * SearchWithMatchInfoMappedCollector wrapping the caller's collector.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptWithMatchInfo
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchWithMatchInfoMappedFlow(
    private val flow: Flow<List<ReceiptWithMatchInfo>>
) : Flow<List<Receipt>> {
    override suspend fun collect(collector: FlowCollector<List<Receipt>>) =
        flow.collect(SearchWithMatchInfoMappedCollector(collector))
}
