/*
 * Unwraps each emitted Resource of categories and forwards only its data to the downstream
 * collector.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import kotlinx.coroutines.flow.FlowCollector

class ReceiptsCategoryCollector(private val downstream: FlowCollector<List<Category>>) :
    FlowCollector<Resource<List<Category>>> {
    override suspend fun emit(it: Resource<List<Category>>) {
        // Missing data becomes an empty list, so downstream never sees null.
        downstream.emit(it.data ?: listOf())
    }
}
