package com.calvelio.oneclick.receiptupload.core.datasource.local

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * File provider for the Receipt Upload application.
 *
 * Contains the resources logic and path definition of receiptupload resource storage.
 */

@Singleton
class ReceiptFileProvider @Inject constructor(
    applicationContext: Context
): BaseFileProvider(applicationContext) {
    /**
     * The path to the receipt resources directory.
     */
    val directory: Uri = File(applicationContext.filesDir, DIRECTORY_RECEIPT).toUri()
    override val downloadDirectoryName: String = DIRECTORY_RECEIPT_DOWNLOAD

    override suspend fun removeAll() {
        removeAllDirectories()
    }
    /**
     * Both removals run before the && is evaluated, so the download folder is cleared even if the
     * main folder fails. removeAll discards this result.
     */
    private suspend fun removeAllDirectories(): Boolean {
        val receiptDirectoryRoot = directory.toFile()
        val removeOtherFiles = removeDirectory(receiptDirectoryRoot)
        val removeDownloadFiles = removeDownloadDirectory()
        return removeOtherFiles && removeDownloadFiles
    }

    /**
     * Get the file name of the receipt file.
     */
    fun receiptFilename(
        filename: String,
        extension: String? = "pdf"
    ): String {
        // Pass the extension without a dot: ("scan", "pdf") gives "scan.pdf", a null or blank
        // extension gives "scan", and ".pdf" would give "scan..pdf".
        val receiptFileExtension =
            if (extension.isNullOrBlank()) {
                ""
            } else {
                ".$extension"
            }
        return "$filename$receiptFileExtension"
    }

    /**
     * Get the URI of the receipt file, within its expected location.
     */
    suspend fun receiptUri(
        filename: String,
        subDirectory: String? = null,
        mkdirsIfNotExists: Boolean = true
    ): Uri = fileUri(
        filename = filename,
        directory = directory.toFile(),
        subDirectory = subDirectory,
        mkdirsIfNotExists = mkdirsIfNotExists
    )


    /**
     * Get the URI of the receipt download file, within its expected location.
     */
    suspend fun receiptDownloadUri(
        filename: String,
        subDirectory: String? = null,
        mkdirsIfNotExists: Boolean = true
    ): Uri = downloadUri(
        filename = filename,
        subDirectory = subDirectory,
        mkdirsIfNotExists = mkdirsIfNotExists
    )

    companion object {
        private const val TAG = "ReceiptFileProvider"
        // Resolved under filesDir, the app's internal storage, beside the separate download folder
        // named below.
        private const val DIRECTORY_RECEIPT = "Receipt"
        private const val DIRECTORY_RECEIPT_DOWNLOAD = "Receipt_Download"

    }
}
