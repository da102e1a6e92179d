/*
 * Builds the PDF for the receipt linked to a scan and records it on that receipt. generate skips a
 * scan with no receipt or a receipt that already has a file. It removes the receipt when the scan
 * container is gone. Otherwise the factory writes the PDF into the receipt's own subdirectory
 * under its filename. Success stores the file's details, and an error deletes the file and returns
 * that error.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import androidx.core.net.toFile

import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.io.tryDelete
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

import java.io.File

import timber.log.Timber

object PdfGenerator {
    private const val TAG = "PdfGenerator"

    suspend fun generate(
        fileProvider: ReceiptFileProvider,
        pdfFactory: PdfFactory,
        userSession: UserSession,
        scanId: String,
        withOcr: Boolean = true
    ): ResourceResult<Unit> {
        Timber.tag(TAG).d("Generate pdf is running")
        // Starts as success, so every early return below reports success even though nothing was
        // written.
        var result: ResourceResult<Unit> = ResourceResult.Success(Unit)
        val scanRepository = userSession.getRepository(ScanRepository::class)!!
        val receiptRepository = userSession.getRepository(ReceiptRepository::class)!!

        val receipt = receiptRepository.getReceiptForScan(scanId) ?: return result
        // A non-empty fileUri means the PDF already exists, so calling generate again for the same
        // scan does nothing.
        if (!receipt.fileUri.isNullOrEmpty()) return result

        val scanContainer = scanRepository.getScanContainer(scanId)
            ?: run {
                receiptRepository.removeInvalidReceipt(receipt.id)
                return result
            }

        val pdfFile = fileProvider.receiptUri(
            filename = receipt.filename!!,
            subDirectory = receipt.id
        )

        when (val pdfResult = pdfFactory.createPdf(scanContainer, scanContainer.id, pdfFile, withOcr)) {
            is ResourceResult.Success -> {
                // File info is recorded only after the PDF exists, with the OCR text taken from
                // the factory result.
                receiptRepository.setFileInfo(
                    receiptId = receipt.id,
                    fileUri = pdfFile.toString(),
                    fileSize = File(pdfFile.path!!).length(),
                    content = pdfResult.data
                )
            }

            is ResourceResult.Error -> {
                // This is the only branch that changes the result, and the file is deleted so no
                // partial PDF is left at the receipt's path.
                result = ResourceResult.Error(throwable = pdfResult.throwable, data = Unit)
                pdfFile.toFile().tryDelete()
            }
        }

        return result
    }
}
