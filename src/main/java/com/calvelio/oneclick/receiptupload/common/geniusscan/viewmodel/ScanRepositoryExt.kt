package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel

import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Emits the most recent scan container created by [ScanRepository] if it does not have an associated receipt
 * in [ReceiptRepository], otherwise null (also null if none are present).
 */
private fun ScanRepository.getLatestReceiptScanContainer(refersToReceipt: (String) -> Flow<Boolean>) =
    getLatestScanContainer().flatMapLatest { scanContainer ->
        scanContainer?.let {
            // The receipt lookup is a flow, so a container already emitted becomes null once a
            // receipt links to it. flatMapLatest cancels this inner flow as soon as a newer
            // latest container is emitted.
            refersToReceipt(it.id).map { matchingReceipt ->
                if (!matchingReceipt) it else null
            }
        } ?: flowOf(scanContainer)
    }

/**
 * Returns the most recent scan container created by [ScanRepository] that ISN'T associated with a receipt
 * in [ReceiptRepository]. If none exist, a new one is added and returned.
 */
fun ScanRepository.getOrCreateLatestScanContainer(receiptRepository: ReceiptRepository): Flow<ScanContainer> {
    // A null receipt means the scan is not yet linked, so the container stays usable.
    val existingContainerFlow = getLatestReceiptScanContainer { scanId ->
        receiptRepository.getReceiptForScanAsFlow(scanId).map { receipt -> receipt != null }
    }

    // Runs on every null emission, so each one inserts another container.
    return existingContainerFlow.map { existingContainer ->
        existingContainer ?: insertNewScanContainer()
    }
}
