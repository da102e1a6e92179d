/*
 * Wraps the Genius Scan SDK OCR processor so callers can run text recognition on scanned pages off
 * the main thread. Each configuration pairs a tess directory, which the file provider returns
 * after copying files for the requested languages, with the provider's own directory as cache.
 * Callers either fetch a configuration and pass it to the single-page process, or hand over a
 * whole container, which builds one configuration and reuses it for every page.
 */
package com.calvelio.oneclick.commons.geniusscan.ocr

import android.net.Uri
import androidx.core.net.toFile
import com.geniusscansdk.core.LicenseException
import com.geniusscansdk.core.ProcessingException
import com.geniusscansdk.ocr.OCREngineProgressListener
import com.geniusscansdk.ocr.OcrConfiguration
import com.geniusscansdk.ocr.OcrException
import com.geniusscansdk.ocr.OcrResult
import com.geniusscansdk.ocr.OcrProcessor as GSOcrProcessor
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Genius Scan SDK [GSOcrProcessor] wrapper.
 */
@Singleton
class OcrProcessor @Inject constructor(
    private val processor: GSOcrProcessor,
    private val fileProvider: OcrFileProvider,
) {

    /**
     * Copying the language files is file work, so it runs on Dispatchers.IO; the returned
     * configuration is the one the single-page process expects.
     */
    suspend fun getOcrConfiguration(languages: List<String> = listOf("deu", "eng")): OcrConfiguration {
        return withContext(Dispatchers.IO) {
            val tessDirectory = fileProvider.copyOcrFiles(languages)
            val cacheDirectory = fileProvider.directory.toFile()

            // Configure the OCR process
            OcrConfiguration(
                tessDirectory,
                cacheDirectory,
            )
        }
    }

    /**
     * No exception is caught here, so any SDK or file error from processImage reaches the caller.
     */
    @Throws(OcrException::class, IOException::class, LicenseException::class, ProcessingException::class)
    suspend fun process(scanPage: ScanPage, ocrConfiguration: OcrConfiguration): OcrResult {
        return withContext(Dispatchers.IO) {
            // toFile only accepts file-scheme URIs and throws IllegalArgumentException for others
            // such as content URIs.
            processor.processImage(
                Uri.parse(scanPage.uriEnhanced).toFile(),
                ocrConfiguration,
                object : OCREngineProgressListener() {
                    // Progress updates are ignored; the call simply blocks until recognition ends.
                    override fun updateProgress(progress: Int) { }
                },
            )
        }
    }

    /**
     * Use Genius Scan SDK internal [GSOcrProcessor] to process [ScanContainer] pages
     * and return results keyed by page id.
     *
     * @param languages OCR languages to use, German and English by default.
     */
    suspend fun process(scanContainer: ScanContainer, languages: List<String> = listOf("deu", "eng")): Map<String, OcrResult> {
        return withContext(Dispatchers.IO) {
            val ocrResultMap: MutableMap<String, OcrResult> = mutableMapOf()

            // The files are copied once per container, not once per page.
            val tessDirectory = fileProvider.copyOcrFiles(languages)
            val cacheDirectory = fileProvider.directory.toFile()

            // Configure the OCR process
            val configuration = OcrConfiguration(
                tessDirectory,
                cacheDirectory,
            )

            // Pages run one after another, and if one throws, the whole call fails and no partial
            // map is returned.
            scanContainer.pages.forEach { scanPage ->
                // Run text recognition on the enhanced image
                val ocrResult = processor.processImage(
                    Uri.parse(scanPage.uriEnhanced).toFile(),
                    configuration,
                    object : OCREngineProgressListener() {
                        override fun updateProgress(progress: Int) = Unit
                    },
                )
                // Pages that share an id overwrite each other, so the last one processed wins.
                ocrResultMap[scanPage.id] = ocrResult
            }

            ocrResultMap
        }
    }

    companion object {
        private const val TAG = "OcrProcessor"
    }
}
