/*
 * Turns a flow of category Resources into a flow of plain category lists.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReceiptsCategoryFlow(private val upstream: Flow<Resource<List<Category>>>) : Flow<List<Category>> {
    /**
     * Each collect call collects upstream anew, wrapping the collector so that every item is
     * unwrapped.
     */
    override suspend fun collect(collector: FlowCollector<List<Category>>) {
        upstream.collect(ReceiptsCategoryCollector(collector))
    }
}
