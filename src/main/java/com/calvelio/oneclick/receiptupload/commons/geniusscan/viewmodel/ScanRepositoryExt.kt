package com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel

import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Returns the latest [ScanContainer] available in the [ScanRepository] if it is not associated with an existing
 * receipt, otherwise null.
 */
private fun ScanRepository.getLatestReceiptScanContainer(refersToReceipt: (scanId: String) -> Flow<Boolean>) =
    getLatestScanContainer().flatMapLatest { scanContainer ->
        if (scanContainer != null) {
            // Because this uses flatMapLatest, a newer latest container replaces this container's
            // lookup flow. A container emitted here can later become null
            // once a receipt starts referring to it.
            refersToReceipt(scanContainer.id).distinctUntilChanged().map {
                if (!it) {
                    scanContainer
                } else {
                    // Null makes the caller insert a fresh container.
                    null
                }
            }
        } else {
            // This emits null, since scanContainer is null here.
            flowOf(scanContainer)
        }
    }

/**
 * Returns the latest [ScanContainer] available in the [ScanRepository] that is not associated with an existing
 * receipt or creates a new one. If there is a latest scan container, it is available to be used for a new receipt.
 */
fun ScanRepository.getOrCreateLatestScanContainer(receiptRepository: ReceiptRepository) =
    getLatestReceiptScanContainer { scanId ->
        receiptRepository.getReceiptForScanAsFlow(scanId).map { it != null }
    }
        .map { scanContainer -> scanContainer ?: insertNewScanContainer() }
