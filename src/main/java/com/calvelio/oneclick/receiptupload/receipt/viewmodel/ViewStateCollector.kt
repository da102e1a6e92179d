/*
 * Calls each received closure and writes the built view state into the model's _state value.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private class ViewStateCollector(private val model: ReceiptsViewModel) : FlowCollector<() -> ReceiptsViewModel.ReceiptsViewState> {
    override suspend fun emit(value: () -> ReceiptsViewModel.ReceiptsViewState) {
        model._state.value = value()
    }
}
