/*
 * Backs the outbox screen. It reuses ReceiptsViewModel with a default query grouped by category on
 * the created-at date, and lists receipts from the repository's outbox query. Two coroutines
 * started in init keep state flows current for the outbox count and the send button. Sending marks
 * receipts Released and starts SyncReceiptWorker through WorkManager; changing a category updates
 * the receipts and then starts a sync.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider
import com.calvelio.oneclick.libraries.architecture.utils.Function2
import com.calvelio.oneclick.libraries.architecture.utils.LiveDataUtils
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.ReceiptFilter
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asQuery
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ProcessStateReceipts
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

@HiltViewModel
class OutboxViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    internetConnectionProvider: InternetConnectionProvider,
    application: Application,
    savedStateHandle: SavedStateHandle
) : ReceiptsViewModel(
    authenticationManager = authenticationManager,
    application = application,
    savedStateHandle = savedStateHandle,
    defaultQuery = ReceiptsViewQuery(ReceiptGroupBy.Category, dateField = DateField.CreatedAt)
) {

    companion object {
        private const val TAG = "OutboxViewModel"
    }

    /**
     * Only one state is shown at a time: Offline wins over Syncing, and Enabled means connected
     * with no sync running.
     */
    enum class SendButtonState {
        Enabled,
        Offline,
        Syncing
    }

    /**
     * Holds 0 until the repository's first outbox count arrives, then follows every emitted count
     * while viewModelScope is active.
     */
    val counterState = MutableStateFlow(0)

    val sendButtonState: MutableStateFlow<SendButtonState>

    /**
     * Both lateinit flows are assigned inside launched coroutines, so reading either one before
     * its coroutine has run throws UninitializedPropertyAccessException.
     */
    private lateinit var counterFlow: Flow<Int>
    internal lateinit var sendButtonStateFlow: Flow<SendButtonState>

    init {
        viewModelScope.launch {
            counterFlow = receiptRepository.getOutboxCount()
            counterFlow.collect {
                counterState.value = it
            }
        }

        // Assigned in init because the val has no initializer; it shows Enabled until the combined
        // LiveData emits.
        sendButtonState = MutableStateFlow(SendButtonState.Enabled)
        viewModelScope.launch {
            val manager = WorkManager.getInstance(application)
            // Being offline takes precedence over an ongoing sync
            sendButtonStateFlow = LiveDataUtils.combineLatest(
                SyncReceiptWorker.getIsSyncingLiveData(manager),
                internetConnectionProvider.isConnectedAsLiveData(),
                Function2 { t1, t2 ->
                    when {
                        // Only an explicit false counts as offline, so a null connectivity value
                        // falls through. For example, syncing true with connected false gives
                        // Offline.
                        t2 == false -> { SendButtonState.Offline }
                        // A null syncing value is treated as not syncing and yields Enabled.
                        t1 == true -> { SendButtonState.Syncing }
                        else -> { SendButtonState.Enabled }
                    }
                }
            ).asFlow()
            sendButtonStateFlow.collect {
                sendButtonState.value = it
            }
        }
    }

    /**
     * Overrides the base list source so this screen shows only outbox receipts, narrowed by the
     * converted filter.
     */
    override fun receiptsFlow(filter: ReceiptFilter): Flow<List<Receipt>>
        = receiptRepository.getOutboxReceipt(filter.asQuery())

    fun sendReceipts(receipts: List<Receipt>) {
        EventProperties()
            .add("count", receipts.size)
            .also {
                TimberUtil.event(TAG, "Receipts_Send", it)
            }

        // associate keeps one entry per id, so duplicate ids collapse and the last one wins. Three
        // distinct receipts give three Released entries.
        val map = receipts.associate { it.id to ProcessState.Released }
        val processStateReceipts = ProcessStateReceipts(map)

        viewModelScope.launch {
            // The worker input is stored first, and startSync only runs after the key is returned.
            val dataKey = SyncReceiptWorker.prepareReceiptsDataStorage(receiptRepository, processStateReceipts)
            withContext(Dispatchers.Main) {
                val manager = WorkManager.getInstance(getApplication<Application>())
                SyncReceiptWorker.startSync(manager, dataKey)
            }
        }
    }

    fun changeCategory(receipts: List<Receipt>, categoryId: String) {
        EventProperties()
            .add("count", receipts.size)
            .add("category_id", categoryId)
            .also {
                TimberUtil.event(TAG, "Receipts_Category_Change", it)
            }

        val manager = WorkManager.getInstance(getApplication<Application>())
        viewModelScope.launch {
            ReceiptActions.setCategory(receipts, categoryId, receiptRepository)
            // The sync is started only after setCategory returns, and with no data key, unlike
            // sendReceipts.
            SyncReceiptWorker.startSync(manager)
        }
    }

}
