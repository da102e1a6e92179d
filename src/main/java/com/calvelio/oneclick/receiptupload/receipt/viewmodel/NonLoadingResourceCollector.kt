/*
 * Wraps a collector so that it drops Resource.Loading values and passes every other value on
 * unchanged.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class NonLoadingResourceCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value !is Resource.Loading<*>) {
            collector.emit(value)
        }
    }
}
