/*
 * Deletes a batch of receipts through ReceiptActions, passing it both repositories and the work
 * manager, then requests a sync.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import androidx.work.WorkManager
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker

class DeleteReceiptsCoroutine(val receipts : List<Receipt>, val viewModel: ReceiptsViewModel, val workManager: WorkManager){
    suspend operator fun invoke(){
        ReceiptActions.delete(
            receipts, viewModel.receiptRepository, viewModel.scanRepository, workManager
        )
        // Called once delete returns, even when the list is empty.
        SyncReceiptWorker.startSync(workManager)
    }
}
