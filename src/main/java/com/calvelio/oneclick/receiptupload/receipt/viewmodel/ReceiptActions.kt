/*
 * Runs receipt edits and deletions through the repositories on the IO dispatcher. Deletion first
 * cancels each receipt's preview and download work through WorkManager, then removes the receipt
 * records and any linked scan containers. Callers pass the repositories and WorkManager on every
 * call, and nothing is kept between calls.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import androidx.work.WorkManager
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ReceiptActions {
    private const val TAG = "ReceiptActions"

    /**
     * All ids go to the repository in one call, so an empty list becomes an empty id list.
     */
    suspend fun setCategory(receipts: List<Receipt>, categoryId: String, receiptRepository: ReceiptRepository) {
        withContext(Dispatchers.IO) {
            receiptRepository.setCategory(receipts.map { it.id }, categoryId)
        }
    }

    suspend fun setName(receipt: Receipt, name: String, receiptRepository: ReceiptRepository) {
        withContext(Dispatchers.IO) {
            receiptRepository.setName(receipt.id, name)
        }
    }

    suspend fun delete(
        receipt: Receipt,
        receiptRepository: ReceiptRepository,
        scanRepository: ScanRepository,
        workManager: WorkManager) {
        // Cancellation happens on the caller's dispatcher before the IO block, so work for this
        // receipt is cancelled before its record is deleted.
        cancelWorkerBeforeDelete(listOf(receipt), workManager)
        withContext(Dispatchers.IO) {
            receiptRepository.deleteReceipt(receipt.id)
            // Only a non-empty scanId has a scan container to remove, and the non-null assertion
            // below depends on this check.
            if (!receipt.scanId.isNullOrEmpty()) {
                scanRepository.removeScanContainerById(receipt.scanId!!)
            }
        }
    }

    suspend fun delete(
        receipts: List<Receipt>,
        receiptRepository: ReceiptRepository,
        scanRepository: ScanRepository,
        workManager: WorkManager) {
        cancelWorkerBeforeDelete(receipts, workManager)
        withContext(Dispatchers.IO) {
            receiptRepository.deleteReceipts(receipts.map { it.id })
            // For example, scan ids null, "" and "s1" reduce to ["s1"]; when nothing remains, the
            // scan repository is not called.
            val scanIds = receipts.mapNotNull { it.scanId }.filter { it.isNotEmpty() }
            if (scanIds.isNotEmpty()) scanRepository.removeScanContainerById(scanIds)
        }
    }

    /**
     * Delegates to the single-receipt overload for each receipt in list order.
     */
    private fun cancelWorkerBeforeDelete(receipts: List<Receipt>, workManager: WorkManager) {
        for(receipt in receipts){
            cancelWorkerBeforeDelete(receipt,workManager)
        }
    }

    // Stops pending preview and download work for the receipt before it is removed.
    private fun cancelWorkerBeforeDelete(receipt: Receipt, workManager: WorkManager) {
        CreatePreviewWorker.cancelWork(receipt.id, workManager)
        ReceiptDownloadWorker.cancelWork(receipt.id, workManager)
    }
}
