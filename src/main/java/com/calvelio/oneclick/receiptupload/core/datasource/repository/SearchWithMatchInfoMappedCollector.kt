/*
 * Sits between a search result flow and a downstream collector, turning each emitted list of
 * match-info entries into one list of domain receipts, so every upstream emission produces exactly
 * one downstream emission.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptWithMatchInfo
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDomainModel
import kotlinx.coroutines.flow.FlowCollector

internal class SearchWithMatchInfoMappedCollector(
    private val collector: FlowCollector<List<Receipt>>
) : FlowCollector<List<ReceiptWithMatchInfo>> {
    // Maps each entry to its domain receipt, carrying over the search match info
    override suspend fun emit(value: List<ReceiptWithMatchInfo>) =
        collector.emit(
            value.map { entry -> entry.receiptAndRelations.asDomainModel()!!.copy(matchInfo = entry.matchInfo) }
        )
}
