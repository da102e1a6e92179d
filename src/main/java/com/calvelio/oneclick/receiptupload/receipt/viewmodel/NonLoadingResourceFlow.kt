/*
 * Wraps a flow of category resources so that its collectors never see Resource.Loading: each
 * collect gives the upstream flow a NonLoadingResourceCollector around the caller's collector.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NonLoadingResourceFlow(
    private val flow: Flow<Resource<List<Category>>>,
) : Flow<Resource<List<Category>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<Category>>>) {
        flow.collect(NonLoadingResourceCollector(collector))
    }
}
