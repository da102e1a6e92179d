/*
 * Runs text recognition on scanned page images with the Genius Scan SDK OCR engine, using language
 * files prepared by OcrFileProvider. The single-page path builds one OcrConfiguration per instance
 * and reuses it on later calls. The container path builds a new configuration on every call. Both
 * paths create a new SDK processor for each call and read each image from the page's enhanced URI
 * as a file.
 */
package com.calvelio.oneclick.common.geniusscan.ocr

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.geniusscansdk.ocr.OCREngineProgressListener
import com.geniusscansdk.ocr.OcrConfiguration
import com.geniusscansdk.ocr.OcrResult
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class OcrProcessor @Inject constructor(
    private val applicationContext: Context,
    private val fileProvider: OcrFileProvider,
    private val languages: List<String> = listOf("deu", "eng"),
) {
    private val mutex = Mutex()
    private val configurationInitialized = AtomicBoolean(false)

    private lateinit var configuration: OcrConfiguration

    /**
     * The mutex makes concurrent first callers wait, so the asset copy runs once. The flag is set
     * only after configuration is assigned, so the lateinit is ready whenever the early return is
     * taken. If copying throws, the flag stays false, and the next call tries again.
     */
    private suspend fun ensureConfiguration(): Unit = mutex.withLock {
        if (configurationInitialized.get()) {
            return
        }

        // Only languages whose assets were copied reach the engine, and this list can be empty.
        val languages = fileProvider.copyOcrFiles(languages)
        val directory = fileProvider.directory.toFile()
        configuration = OcrConfiguration(languages, directory)

        configurationInitialized.set(true)
    }

    suspend fun process(scanPage: ScanPage): OcrResult = withContext(Dispatchers.IO) {
        ensureConfiguration()

        val processor = com.geniusscansdk.ocr.OcrProcessor(
            applicationContext,
            configuration,
            object : OCREngineProgressListener() {
                override fun updateProgress(progress: Int) {
                    // do nothing
                }
            }
        )

        // The URI must use the file scheme, because toFile throws for any other scheme.
        val uri = Uri.parse(scanPage.uriEnhanced)
        try {
            processor.processImage(uri.toFile())
        } catch (e: Throwable) {
            Timber.tag(TAG).d(e)
            throw e
        }
    }

    /**
     * Ignores both the constructor's languages and the cached configuration, and copies the assets
     * again on each call. Results are keyed by page id, so a repeated id keeps only the last
     * page's result. A failure on any page ends the call without returning the earlier results.
     */
    suspend fun process(
        scanContainer: ScanContainer,
        languages: List<String> = listOf("deu", "eng")
    ): Map<String, OcrResult> = withContext(Dispatchers.IO) {
        val results = mutableMapOf<String, OcrResult>()

        val languages = fileProvider.copyOcrFiles(languages)
        val directory = fileProvider.directory.toFile()
        val configuration = OcrConfiguration(languages, directory)

        val processor = com.geniusscansdk.ocr.OcrProcessor(
            applicationContext,
            configuration,
            object : OCREngineProgressListener() {
                override fun updateProgress(progress: Int) {
                    // do nothing
                }
            }
        )

        scanContainer.pages.forEach { page ->
            val result = processor.processImage(Uri.parse(page.uriEnhanced).toFile())
            results[page.id] = result
        }

        results
    }

    companion object {
        private val TAG = OcrProcessor::class.java.simpleName
    }
}
