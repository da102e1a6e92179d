/*
 * Renames one receipt through the view model's receipt repository, then requests a sync.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import androidx.work.WorkManager
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker

class ChangeNameCoroutine(val receipt: Receipt, val name: String, val viewModel: ReceiptsViewModel, val workManager: WorkManager) {
    suspend operator fun invoke(){
        ReceiptActions.setName(receipt, name, viewModel.receiptRepository)
        // Runs only after setName returns, so an exception there skips the sync.
        SyncReceiptWorker.startSync(workManager)
    }
}
