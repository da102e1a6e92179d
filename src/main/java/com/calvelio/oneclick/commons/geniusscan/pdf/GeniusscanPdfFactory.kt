/*
 * Builds a PDF from a scan container's enhanced page images, optionally running OCR on each page
 * first, and reports the work as a cold flow of Progress values. The flow emits a zero-progress
 * start, one InProgress value per page, then a final Done or Error value that carries the joined
 * OCR text. OCR and PDF generation are timed separately. A failure in either stage becomes an
 * Error value rather than an exception, unless the failure came from emitting to the collector.
 * The whole flow runs on the IO dispatcher.
 */
package com.calvelio.oneclick.commons.geniusscan.pdf

import android.net.Uri
import android.util.Log
import androidx.core.net.toFile
import com.geniusscansdk.core.GeniusScanSDK
import com.geniusscansdk.pdf.PDFDocument
import com.geniusscansdk.pdf.PDFGenerator
import com.geniusscansdk.pdf.PDFGeneratorConfiguration
import com.geniusscansdk.pdf.PDFGeneratorError
import com.geniusscansdk.pdf.PDFImageProcessor
import com.geniusscansdk.pdf.PDFPage
import com.geniusscansdk.pdf.PDFSize
import com.calvelio.oneclick.commons.geniusscan.ocr.OcrProcessor
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.ui.extensions.toDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class GeniusscanPdfFactory @Inject constructor(
    private val ocrProcessor: OcrProcessor,
) : PdfFactory {

    override fun createPdf(
        scanContainer: ScanContainer,
        title: String,
        destinationUri: Uri,
        withOcr: Boolean
    ): Flow<Progress<String>> = flow {
        // For three pages the counts go 0/3, then 1/3, 2/3 and 3/3 as each page starts, then a
        // final 3/3 with Done or Error.
        val pageCount = scanContainer.pages.size.toLong()
        emit(Progress(pageCount, 0L, DateTimeUtils.timestamp, Progress.Status.InProgress))

        // Set when the collector itself throws during an emit, for example on cancellation. The
        // catch blocks then rethrow instead of emitting again, because a flow must not emit after
        // an emission has failed.
        var emitFailed = false
        suspend fun report(progress: Progress<String>) {
            try {
                emit(progress)
            } catch (t: Throwable) {
                emitFailed = true
                throw t
            }
        }

        val ocrTimberUtil = TimberUtil.perf(Log.INFO, TAG, "create ocr")
        ocrTimberUtil.begin()
        try {
            // The configuration is fetched once and reused for every page; the `!!` below relies
            // on it being non-null whenever withOcr is true.
            val ocrConfiguration = if (withOcr) ocrProcessor.getOcrConfiguration() else null
            val pdfPages = mutableListOf<PDFPage>()
            val ocrTexts = mutableListOf<String>()
            scanContainer.pages.forEachIndexed { index, page ->
                report(Progress(pageCount, index + 1L, DateTimeUtils.timestamp, Progress.Status.InProgress))
                val ocrResult = if (withOcr) {
                    ocrProcessor.process(page, ocrConfiguration!!)
                } else null
                val enhancedUri = Uri.parse(page.uriEnhanced)
                // `toFile` only accepts file-scheme URIs; any other scheme throws here and ends in
                // the outer catch as an OCR error.
                val imageFile = enhancedUri.toFile().absolutePath
                pdfPages.add(
                    PDFPage(
                        imageFile,
                        // A4 page size in inches
                        PDFSize(8.27, 11.69),
                        ocrResult?.textLayout
                    )
                )
                ocrResult?.let { result ->
                    ocrTexts.add(result.text)
                }
            }
            ocrTimberUtil.end()
            // Page texts are joined with newlines in page order; the value is null when OCR was
            // off or the container had no pages.
            val ocrText = if (withOcr && ocrTexts.isNotEmpty()) ocrTexts.joinToString("\n") else null

            val pdfTimberUtil = TimberUtil.perf(Log.INFO, TAG, "create pdf")
            pdfTimberUtil.begin()
            try {
                val now = DateTimeUtils.timestamp.toDate()
                val generator = PDFGenerator.createWithDocument(
                    PDFDocument(title, null, null, now, now, pdfPages),
                    PDFGeneratorConfiguration(null, false),
                    // Images are used as they are
                    object : PDFImageProcessor() {
                        // Returns the input path unchanged, so the generator embeds the enhanced
                        // files as they are.
                        override fun process(path: String?): String {
                            return path!!
                        }
                    },
                    GeniusScanSDK.getLogger()
                )
                // Generation failures come back as an error code; any code other than SUCCESS is
                // reported below as Error at full count.
                val error = generator.generatePDF(destinationUri.toFile().absolutePath)
                pdfTimberUtil.end()

                if (error != PDFGeneratorError.SUCCESS) {
                    report(
                        Progress(
                            pageCount,
                            pageCount,
                            DateTimeUtils.timestamp,
                            Progress.Status.Error,
                            ocrText,
                            Exception("error on generating pdf")
                        )
                    )
                } else {
                    report(Progress(pageCount, pageCount, DateTimeUtils.timestamp, Progress.Status.Done, ocrText))
                }
            } catch (t: Throwable) {
                // A collector failure must propagate unchanged; reporting it as an Error would
                // mean emitting again.
                if (emitFailed) throw t
                // Only the PDF timer is ended with the throwable, because the OCR timer was
                // already ended before this stage.
                pdfTimberUtil.end(t)
                report(
                    Progress(
                        pageCount,
                        pageCount,
                        DateTimeUtils.timestamp,
                        Progress.Status.Error,
                        ocrText,
                        Exception("error on generating pdf", t)
                    )
                )
            }
        } catch (throwable: Throwable) {
            // Failures before the PDF stage land here, such as OCR or resolving a page file, so no
            // OCR text is attached. This catch also receives rethrown collector failures from the
            // inner catch.
            if (emitFailed) throw throwable
            ocrTimberUtil.end(throwable)
            emit(
                Progress(
                    pageCount,
                    pageCount,
                    DateTimeUtils.timestamp,
                    Progress.Status.Error,
                    null,
                    Exception("error on ocr process", throwable)
                )
            )
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        // Tag used for both performance timers.
        private const val TAG = "GeniusscanPdfFactory"
    }
}
