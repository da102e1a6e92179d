/*
 * Shows archived receipts by extending the shared receipts view model with a fixed query grouped
 * by processing date, and lets the user resend selected receipts. The two overrides give the base
 * class its filter cleanup and its archive query on the repository. Resend progress goes out as
 * one-time events through a buffered channel, and connectivity is exposed as a flow adapted from
 * LiveData.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.diagnostics.logEventResult
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.ReceiptFilter
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asQuery
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the receipt archive view.
 * Extends [ReceiptsViewModel] for filtering/grouping and adds connectivity and resend functionality.
 */
@HiltViewModel
class ArchiveViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    internetConnectionProvider: InternetConnectionProvider,
    application: Application,
    savedStateHandle: SavedStateHandle
) : ReceiptsViewModel(
    authenticationManager,
    application,
    savedStateHandle,
    ReceiptsViewQuery(ReceiptGroupBy.Date, dateField = DateField.ProcessAt)
) {

    companion object {
        private const val TAG = "ArchiveViewModel"
    }

    /**
     * The buffer lets send return without waiting while no one collects, until the buffer fills;
     * receiveAsFlow hands each result to only one collector, once.
     */
    private val _resendFlow = Channel<Resource<Int>>(Channel.BUFFERED)
    val resendFlow: Flow<Resource<Int>> = _resendFlow.receiveAsFlow()

    val connectionFlow: Flow<Boolean> = internetConnectionProvider.isConnectedAsLiveData().asFlow()

    /**
     * A filter without a date group comes back unchanged, and so does one whose group is a key of
     * the UTC date period map; any other group is cleared to null, leaving the rest of the filter
     * as it was.
     */
    override fun mapFilter(filter: ReceiptFilter): ReceiptFilter {
        val group = filter.dateGroup ?: return filter
        if (DateGroup.createUtcDatePeriodMap().containsKey(group)) {
            return filter
        }
        return filter.copy(dateGroup = null)
    }

    /**
     * Archive receipts are read with the filter converted by asQuery.
     */
    override fun receiptsFlow(filter: ReceiptFilter): Flow<List<Receipt>> =
        receiptRepository.getArchiveReceipt(filter.asQuery())

    fun resend(
        receiptIds: List<String>,
        categoryId: String? = null,
    )  {
        viewModelScope.launch {
            // Each resource the repository emits is first sent to resendFlow and then logged, so
            // every emitted state reaches both the UI and the diagnostics log.
            receiptRepository.resend(
                organizationId = user.organizationId,
                networkMemberId = user.memberId,
                receiptIds = receiptIds,
                categoryId = categoryId,
            ).collect { resource ->
                _resendFlow.send(resource)
                // The count is the number of ids passed in, for example 3 for three receipts; the
                // category is added only when it is neither null nor empty.
                val properties = EventProperties().add("count", receiptIds.size)
                if (!categoryId.isNullOrEmpty()) {
                    properties.add("category_id", categoryId)
                }
                resource.logEventResult(TAG, "Receipts_Resend", properties)
            }
        }
    }
}
