/*
 * Declares how a scan container becomes a titled PDF at a destination URI, with OCR optional.
 */
package com.calvelio.oneclick.core.datasource.scan.domain

import android.net.Uri
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import kotlinx.coroutines.flow.Flow

interface PdfFactory {
    /**
     * Suspends until done and returns a single result.
     */
    suspend fun createPdf(scanContainer: ScanContainer, title: String, destinationUri: Uri, withOcr: Boolean): ResourceResult<String?>
    /**
     * Does not suspend; reports Progress values through a Flow instead.
     */
    fun createPdfAsFlow(scanContainer: ScanContainer, title: String, destinationUri: Uri, withOcr: Boolean): Flow<Progress<String?>>
}
