/*
 * Copies OCR language files named "<language>.traineddata" from the app assets into an Ocr folder
 * under the app's files directory, and reports which languages are ready there. The work runs on
 * the IO dispatcher. Each language is handled on its own: an existing file is kept, and otherwise
 * the asset is written to a temp file and then renamed. A language whose asset fails to open or
 * copy is logged and left out of the returned list.
 */
package com.calvelio.oneclick.commons.geniusscan.ocr

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.calvelio.oneclick.libraries.io.mkdirsIfNotExists
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class OcrFileProvider @Inject constructor(
    private val applicationContext: Context
) {

    companion object {
        private const val TAG = "OcrFileProvider"

        private const val DIRECTORY_OCR = "Ocr"
    }

    val directory: Uri = Uri.fromFile(File(applicationContext.filesDir, DIRECTORY_OCR))

    suspend fun copyOcrFiles(languages: List<String>): List<String> = withContext(Dispatchers.IO) {
        val validLanguages = mutableListOf<String>()

        // The folder has to exist before the temp file can be opened for writing.
        directory.toFile().mkdirsIfNotExists()

        languages.forEach { language ->
            try {
                val filename = "$language.traineddata"
                // A failed copy is logged and the language is left out of the result
                try {
                    applicationContext.assets.open(filename).use { stream ->
                        val file = File(directory.toFile(), filename)

                        // The asset is opened before this check, so a missing asset drops the
                        // language even when its file already exists.
                        if (!file.exists()) {
                            // Writing under a ".tmp" name and renaming at the end means the final
                            // name appears only after all bytes are written, so a copy that was
                            // cut off is not taken as complete on the next call.
                            val tempFile = File(directory.toFile(), "$filename.tmp")
                            FileOutputStream(tempFile).use { fileOutputStream ->
                                val buffer = stream.readBytes()
                                fileOutputStream.write(buffer)
                            }
                            if (!tempFile.renameTo(file)) {
                                throw IOException("Unable to move $filename into place")
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.tag(TAG).e(e)
                    // Works like continue, going on to the next language without adding this one.
                    return@forEach
                }

                validLanguages.add(language)
            } catch (e: IOException) {
                Timber.tag(TAG).e(e)
            }
        }

        // The languages keep their input order, and a language given twice appears twice.
        return@withContext validLanguages
    }
}
