package com.calvelio.oneclick.libraries.io

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

/**
 * Subclasses only name the directory; every path built here lives under that name inside the app's
 * private filesDir.
 */
abstract class BaseFileProvider(applicationContext: Context) {

    /** Return the directory name for this file provider. */
    protected abstract val downloadDirectoryName: String

    /** Return the local [android.net.Uri] for the downloads directory. */
    val downloadDirectory: Uri by lazy {
        // Lazy, so the abstract name is read on first use after the subclass is constructed, not
        // while this base constructor runs.
        File(applicationContext.filesDir, downloadDirectoryName).toUri()
    }

    /**
     * Creates a [Uri] to this file.
     *
     * @param filename The name for the file under which it is stored in the local file system.
     * @param directory The [File] directory for the file.
     * @param subDirectory The subdirectory of [directory] (default: directly in [directory])
     * @param ensureUniqueFilename Whether we should ensure that [filename] is an unique filename in
     * [directory] (default: true)
     * @param mkdirsIfNotExists Whether we should create the [directory] if it does not exist (default: true)
     * @return A [Uri] to the file.
     */
    protected suspend fun fileUri(
        filename: String,
        directory: File,
        subDirectory: String? = null,
        ensureUniqueFilename: Boolean = true,
        mkdirsIfNotExists: Boolean = true,
    ): Uri {
        val dir = if (subDirectory != null) File(directory, subDirectory) else directory
        var file = File(dir, filename)

        // Only checks which names exist now and reserves nothing, so two calls before either file
        // is written return the same name. If the directory doesn't exist yet, the name is
        // returned unchanged.
        if (ensureUniqueFilename) {
            file = file.toUniqueFilename()
        }

        if (mkdirsIfNotExists) {
            // Creates the directory, never the file itself. Runs on the IO dispatcher because it
            // touches the disk.
            withContext(Dispatchers.IO) {
                dir.mkdirsIfNotExists()
            }
        }

        return file.toUri()
    }

    /**
     * Non-suspending, synchronous variant. Creates a [Uri] to the file.
     *
     * @param filename The name for the file under which it is stored in the local file system.
     * @param directory The [File] directory for the file.
     * @param subDirectory The subdirectory of [directory] (default: directly in [directory]).
     * @return A [Uri] to the file.
     */
    protected fun fileUri(
        filename: String,
        directory: File,
        subDirectory: String? = null,
    ): Uri {
        // This variant never checks for name clashes and never creates the directory.
        val dir = if (subDirectory != null) File(directory, subDirectory) else directory
        val file = File(dir, filename)

        return file.toUri()
    }

    /**
     * Removes all content from this fileprovider.
     */
    abstract suspend fun removeAll()

    protected suspend fun removeDirectory(directory: File): Boolean = withContext(Dispatchers.IO) {
        // Any Throwable is logged at debug level and reported as false. A false result may still
        // mean part of the tree was deleted.
        return@withContext try {
            directory.deleteRecursively()
        } catch (e: Throwable) {
            Timber.tag(TAG).d(e)
            false
        }
    }

    suspend fun removeDownloadDirectory(): Boolean {
        // toFile() needs a file: scheme; downloadDirectory always has one because it is built with
        // File.toUri().
        return removeDirectory(downloadDirectory.toFile())
    }

    /**
     * Returns a [Uri] for provided file.
     *
     * @param filename The file for which a URI should be returned.
     * @param subDirectory The subdirectory of the downloads directory.
     * @param ensureUniqueFilename Whether we should ensure that [filename] is an unique filename in
     * [downloadDirectory] (default: true).
     * @param mkdirsIfNotExists Whether we should create the [downloadDirectory] if it does not exist.
     * @return A [Uri] for the given file.
     */
    suspend fun downloadUri(
        filename: String,
        subDirectory: String? = null,
        ensureUniqueFilename: Boolean = true,
        mkdirsIfNotExists: Boolean = true,
    ): Uri {
        return fileUri(filename, downloadDirectory.toFile(), subDirectory, ensureUniqueFilename, mkdirsIfNotExists)
    }

    /**
     * Non-suspending, synchronous variant. Returns a [Uri] for provided file.
     *
     * @param filename The file for which a URI should be returned.
     * @param subDirectory The subdirectory of the downloads directory.
     * @return A [Uri] for the given file.
     */
    fun downloadUri(
        filename: String,
        subDirectory: String? = null,
    ): Uri {
        return fileUri(filename, downloadDirectory.toFile(), subDirectory)
    }

    companion object {
        private const val TAG = "BaseFileProvider"
    }
}
