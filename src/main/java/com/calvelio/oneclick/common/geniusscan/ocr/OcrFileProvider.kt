/*
 * Copies bundled OCR language data from the app's assets into an Ocr subdirectory of the app's
 * private files directory, and reports which languages can be used. The directory URI is the same
 * location that callers hand to the OCR engine along with the returned list.
 */
package com.calvelio.oneclick.common.geniusscan.ocr

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.calvelio.oneclick.libraries.io.mkdirsIfNotExists
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class OcrFileProvider @Inject constructor(
    private val applicationContext: Context,
) {
    /**
     * Built once from filesDir, so every call and every caller sees the same folder.
     */
    val directory = Uri.fromFile(File(applicationContext.filesDir, DIRECTORY_OCR))

    /**
     * Runs on the IO dispatcher and keeps the input order. A language is left out only when an
     * IOException escapes its block, such as a missing asset or a failed rename. Any other
     * exception is logged, and the language is still returned.
     */
    suspend fun copyOcrFiles(languages: List<String>): List<String> = withContext(Dispatchers.IO) {
        val validatedLanguages = mutableListOf<String>()

        directory.toFile().mkdirsIfNotExists()

        languages.forEach { language ->
            try {
                val fileName = "$language.traineddata"
                // The asset is opened even when the target file already exists, so a missing asset
                // drops the language even if a copy of it is on disk.
                applicationContext.assets.open(fileName).use { inputStream ->
                    val file = File(directory.toFile(), fileName)
                    if (!file.exists()) {
                        // Writing to a .tmp file and then renaming it means a half-written file
                        // never appears under the final name.
                        val tempFile = File(directory.toFile(), "$fileName.tmp")
                        tempFile.outputStream().use { outputStream -> outputStream.write(inputStream.readBytes()) }
                        if (!tempFile.renameTo(file)) {
                            throw IOException("Could not move $fileName into place")
                        }
                    }
                }

                validatedLanguages.add(language)
            } catch (e: IOException) {
                Timber.tag(TAG).e(e)
            } catch (e: Exception) {
                Timber.tag(TAG).e(e)
                validatedLanguages.add(language)
            }
        }

        validatedLanguages
    }

    companion object {
        private val TAG = OcrFileProvider::class.java.simpleName

        private const val DIRECTORY_OCR = "Ocr"
    }
}
