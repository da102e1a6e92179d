/*
 * Builds a PDF from a scan's enhanced page images, optionally running OCR on each page to embed a
 * text layer and collect plain text. createPdf does this in one suspend call and returns a
 * ResourceResult, while createPdfAsFlow runs the same steps and emits Progress updates on the IO
 * dispatcher. Both work in two phases, page assembly with OCR and then document generation. Each
 * phase has its own event logger begin/end pair and its own error handler, so a failure's message
 * names the phase that failed.
 */
package com.calvelio.oneclick.common.geniusscan.pdf

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.geniusscansdk.ocr.OcrResult
import com.geniusscansdk.pdf.DocumentGenerator
import com.geniusscansdk.pdf.PDFDocument
import com.geniusscansdk.pdf.PDFPage
import com.calvelio.oneclick.common.geniusscan.ocr.OcrProcessor
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.ui.extensions.toDate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * One instance is shared, but it keeps no state between calls because the page and text lists are
 * local to each call.
 */
@Singleton
class GeniusscanPdfFactory @Inject constructor(
    private val ocrProcessor: OcrProcessor,
    @ApplicationContext private val context: Context
) : PdfFactory {

    override suspend fun createPdf(
        scanContainer: ScanContainer,
        title: String,
        destinationUri: Uri,
        withOcr: Boolean
    ): ResourceResult<String?> {
        val pageCount = scanContainer.pages.size.toLong()
        val eventLogger = TimberUtil.eventLogger(
            TAG,
            "Scan_Create_Ocr",
            EventProperties()
                .add("page_count", pageCount)
        )
        eventLogger.begin()
        return try {
            val pages: MutableList<PDFPage> = mutableListOf()
            val texts: MutableList<String> = mutableListOf()
            // When withOcr is false the result stays null, so the PDFPage gets no text layer and
            // nothing is added to texts.
            scanContainer.pages.forEach { page ->
                val result: OcrResult? = if (withOcr) ocrProcessor.process(page) else null
                // The enhanced URI must use the file scheme, or toFile throws; that failure lands
                // in the outer catch and is reported as an OCR error.
                val imageFile = Uri.parse(page.uriEnhanced).toFile()
                pages.add(
                    PDFPage(
                        imageFile.absolutePath,
                        PdfPageSizeCalculator.calculate(imageFile),
                        result?.textLayout
                    )
                )
                // Pages with no OCR result add no text, so texts can hold fewer entries than
                // pages.
                result?.let {
                    texts.add(it.text)
                }
            }
            eventLogger.end()
            // Three pages with texts "a", "b" and "c" give "a\nb\nc"; no OCR, or no texts, gives
            // null.
            val text = if (withOcr && texts.isNotEmpty()) texts.joinToString("\n") else null
            val eventLogger2 = TimberUtil.eventLogger(
                TAG,
                "Scan_Create_Pdf",
                EventProperties()
                    .add("page_count", pageCount)
            )
            eventLogger2.begin()
            try {
                val date = DateTimeUtils.getTimestamp().toDate()
                // The same timestamp serves as both document dates.
                val document = PDFDocument(title, null, null, date, date, pages)
                // The destination URI must also use the file scheme; a failure here is caught by
                // the inner catch as a generation error.
                val config = DocumentGenerator.Configuration(destinationUri.toFile())
                DocumentGenerator(context).generatePDFDocument(document, config)
                eventLogger2.end()
                ResourceResult.Success(text)
            } catch (error: Throwable) {
                eventLogger2.end(error)
                // This inner catch keeps generation failures away from the outer catch, which
                // would otherwise end the already-ended OCR logger a second time and mislabel the
                // error.
                ResourceResult.Error(Exception("Error on generating pdf", error))
            }
        } catch (error: Throwable) {
            eventLogger.end(error)
            ResourceResult.Error(Exception("Error on ocr process", error))
        }
    }

    /**
     * Same phases as createPdf, but results go out as Progress emissions instead of a return
     * value. flowOn moves the OCR and file work onto Dispatchers.IO.
     */
    override fun createPdfAsFlow(
        scanContainer: ScanContainer,
        title: String,
        destinationUri: Uri,
        withOcr: Boolean
    ): Flow<Progress<String?>> = flow<Progress<String?>> {
        val total = scanContainer.pages.size.toLong()
        // The first emission has size 0, so collectors learn the total before any page work
        // starts.
        emit(
            Progress(
                totalSize = total,
                size = 0,
                timestamp = DateTimeUtils.getTimestamp(),
                status = Progress.Status.InProgress
            )
        )
        val eventLogger = TimberUtil.eventLogger(
            TAG,
            "Scan_Create_Ocr",
            EventProperties()
                .add("page_count", total)
        )
        eventLogger.begin()
        runCatching {
            val pages: MutableList<PDFPage> = mutableListOf()
            val texts: MutableList<String> = mutableListOf()
            // Progress is emitted before each page is processed, so size counts the page in
            // progress. For 3 pages the sizes are 1, 2, 3, followed by a Done emission with size
            // 3.
            scanContainer.pages.forEachIndexed { index, page ->
                emit(
                    Progress(
                        totalSize = total,
                        size = index + 1L,
                        timestamp = DateTimeUtils.getTimestamp(),
                        status = Progress.Status.InProgress
                    )
                )

                val result: OcrResult? = if (withOcr) ocrProcessor.process(page) else null
                val imageFile = Uri.parse(page.uriEnhanced).toFile()
                pages.add(
                    PDFPage(
                        imageFile.absolutePath,
                        PdfPageSizeCalculator.calculate(imageFile),
                        result?.textLayout
                    )
                )
                result?.let {
                    texts.add(it.text)
                }
            }
            eventLogger.end()
            val text = if (withOcr && texts.isNotEmpty()) texts.joinToString("\n") else null
            val eventLogger2 = TimberUtil.eventLogger(
                TAG,
                "Scan_Create_Pdf",
                EventProperties()
                    .add("page_count", total)
            )
            eventLogger2.begin()
            // A generation failure still reports the OCR text in data, because page assembly has
            // already succeeded at this point.
            runCatching {
                val date = DateTimeUtils.getTimestamp().toDate()
                val document = PDFDocument(title, null, null, date, date, pages)
                val config = DocumentGenerator.Configuration(destinationUri.toFile())
                DocumentGenerator(context).generatePDFDocument(document, config)
                eventLogger2.end()
                emit(
                    Progress(
                        totalSize = total,
                        size = total,
                        timestamp = DateTimeUtils.getTimestamp(),
                        status = Progress.Status.Done,
                        data = text
                    )
                )
            }.onFailure {
                eventLogger2.end(it)
                emit(
                    Progress(
                        totalSize = total,
                        size = total,
                        timestamp = DateTimeUtils.getTimestamp(),
                        status = Progress.Status.Error,
                        data = text,
                        throwable = Exception("Error on generating pdf", it)
                    )
                )
            }
        }.onFailure {
            // Reached only when page assembly fails, so no text is available and data is null.
            eventLogger.end(it)
            emit(
                Progress(
                    totalSize = total,
                    size = total,
                    timestamp = DateTimeUtils.getTimestamp(),
                    status = Progress.Status.Error,
                    data = null,
                    throwable = Exception("Error on ocr process", it)
                )
            )
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        // Tag passed to every event logger this class creates.
        private const val TAG = "GeniusscanPdfFactory"
    }
}
