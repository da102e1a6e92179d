package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository

suspend fun ScanRepository.removeUnusedScans(receiptRepository: ReceiptRepository) {
    // Disconnect scans that are completed
    receiptRepository.disconnectCompletedScans()

    // Retrieve scans that are not linked to a receipt
    val scanContainerList = this.getAllScanContainer().filter {
        // Runs after the disconnect, so completed scans count as unlinked here.
        receiptRepository.getReceiptForScan(it.id) == null
    }.toMutableList()

    // Keep only the latest scan, delete all previous scans
    scanContainerList.sortByDescending { it.createdAt }
    // Sorted newest first, so drop(1) keeps the newest scan; an empty or one-item list deletes
    // nothing.
    scanContainerList.drop(1).forEach { this.removeScanContainerById(it.id) }
}
