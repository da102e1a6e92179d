package com.calvelio.oneclick.receiptupload.core.runtime.worker

import android.content.Context
import android.net.Uri
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.libraries.io.ImageUtils
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

internal object PreviewGenerator {
    /**
     * Runs only while a receipt lacks both a preview and a blobId and belongs to a scan with
     * pages, so repeated calls do nothing once a preview is stored.
     */
    suspend fun generate(
        applicationContext: Context,
        receiptId: String,
        receiptRepository: ReceiptRepository,
        scanRepository: ScanRepository
    ) {
        val previewImage = receiptRepository.getPreviewImage(receiptId)
        if (previewImage != null) {
            // We already have a preview image
            return
        }
        // A missing receipt ends quietly without an error.
        val receipt = receiptRepository.getReceipt(receiptId) ?: return
        if (receipt.blobId.isNullOrEmpty().not()) {
            // We already have a blobId, so no new preview image is created
            return
        }
        val scanId = receipt.scanId
        if (scanId.isNullOrEmpty()) {
            // The receipt is not attached to a scan
            return
        }
        val scanContainer = scanRepository.getScanContainer(scanId) ?: return
        if (scanContainer.pages.isEmpty()) {
            // The scan does not have any pages
            return
        }
        // Using first page as preview image
        val uriToPreviewPage = Uri.parse(scanContainer.pages[0].uriEnhanced)
        val bitmapPreviewImage = ImageUtils.createThumbnail(
            uriToPreviewPage,
            applicationContext,
            crop = false
        )
        // A null thumbnail stores nothing, so a later call tries again.
        if (bitmapPreviewImage != null) {
            // Save the preview as a binary array
            receiptRepository.setPreviewImage(receipt.id, bitmapPreviewImage)
        }
    }
}
