/*
 * Builds file Uris for scan JPEGs inside a Scan folder under the app's private files directory.
 * Both public entry points delegate to the private guid-based uri builder and differ only by an
 * -enhanced suffix, so passing one guid to both yields the paired original and enhanced names of a
 * single scan. A call without a guid draws a fresh random UUID each time. Only a path is built;
 * the JPEG file itself is never created here, though the Scan directory may be.
 */
package com.calvelio.oneclick.core.datasource.scan.local

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.calvelio.oneclick.libraries.io.FileUtils
import com.calvelio.oneclick.libraries.io.mkdirsIfNotExists
import java.io.File
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScanFileProvider @Inject constructor(
    applicationContext: Context
) {
    /**
     * Computed once per instance as a file-scheme Uri, which is what lets the builders below read
     * its path and convert it back with toFile.
     */
    val directory: Uri =
        Uri.fromFile(File(applicationContext.filesDir, DIRECTORY_SCAN))

    fun uriOriginal(
        guid: String = UUID.randomUUID().toString(),
        mkdirsIfNotExists: Boolean = true
    ): Uri = uri(true, guid, mkdirsIfNotExists)

    fun uriEnhanced(
        guid: String = UUID.randomUUID().toString(),
        mkdirsIfNotExists: Boolean = true
    ): Uri = uri(false, guid, mkdirsIfNotExists)


    /**
     * @return [Uri] to file in directory
     */
    private fun uri(
        isOriginal: Boolean = true,
        guid: String,
        mkdirsIfNotExists: Boolean = true
    ): Uri {
        val filename = FileUtils.createGuidFilename(guid, "JPEG_")
        // Empty for originals, so for one guid the names come out as <name>.jpg and
        // <name>-enhanced.jpg.
        val enhanced = if (isOriginal) "" else "-enhanced"
        val file = File(directory.path, "$filename$enhanced.jpg")

        // Passing false skips touching the disk, for callers that only need the path.
        if (mkdirsIfNotExists) {
            directory.toFile().mkdirsIfNotExists()
        }

        return Uri.fromFile(file)
    }

    /**
     * @return [Uri] to file in directory
     */
    private fun uri(
        isOriginal: Boolean = true,
        createdAt: Date,
        mkdirsIfNotExists: Boolean = true
    ): Uri {
        // Same layout as the guid variant, except that the name comes from the creation timestamp.
        val filename = FileUtils.createTimestampFilename(createdAt, "JPEG_")
        val enhanced = if (isOriginal) "" else "-enhanced"
        val file = File(directory.path, "$filename$enhanced.jpg")

        if (mkdirsIfNotExists) {
            directory.toFile().mkdirsIfNotExists()
        }

        return Uri.fromFile(file)
    }

    companion object {
        private const val TAG = "ScanFileProvider"
        private const val DIRECTORY_SCAN = "Scan"
    }
}
