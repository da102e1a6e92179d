/*
 * Extension functions on Uri that check whether it still points at something, copy its bytes to a
 * local file, and read its name, size, MIME type, EXIF rotation and image bounds. The validity and
 * file-info lookups branch on the scheme: file Uris go through java.io.File, and content Uris go
 * through the ContentResolver. Document Uris are queried by document_id and other content Uris by
 * _id. Query failures are logged under the "Uri" tag and become false or null instead of being
 * thrown.
 */
package com.calvelio.oneclick.libraries.io

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

fun Uri.isValid(
    context: Context,
    granted: List<Uri>? = null
) = when (scheme) {
    ContentResolver.SCHEME_FILE -> path?.let { File(it).exists() } ?: false
    ContentResolver.SCHEME_CONTENT -> if (DocumentsContract.isDocumentUri(context, this)) {
        // A document Uri that still resolves but is missing from a non-null granted list gives
        // false. A null list skips that check.
        documentUriExists(context) && (granted?.contains(this) ?: true)
    } else {
        contentUriExists(context)
    }
    // A Uri with no scheme, or with any scheme other than file and content, counts as valid
    // without any lookup.
    null -> true
    else -> true
}

fun Uri.openFile(context: Context) = context.contentResolver.openInputStream(this)

/**
 * Creates the destination directory with any missing parents, then delegates to the File overload.
 */
fun Uri.copyFile(
    context: Context,
    destinationDirectory: String,
    destinationFilename: String,
) = with(File(destinationDirectory)) { if (!exists()) mkdirs() }
    .also { copyFile(context, File(destinationDirectory, destinationFilename)) }

fun Uri.copyFile(
    context: Context,
    destinationFile: File
) {
    // The whole source is read into memory before writing. If the resolver returns a null stream,
    // the destination is still created and left empty.
    FileOutputStream(destinationFile.absolutePath).use { destination ->
        context.contentResolver.openInputStream(this)?.use { source ->
            destination.write(source.readBytes())
        }
    }
}

private fun Uri.documentUriExists(context: Context) = resolveUri(context, "document_id")
private fun Uri.contentUriExists(context: Context) = resolveUri(context, "_id")
/**
 * Existence means the single-column query returned at least one row. A thrown exception or a null
 * cursor both give false.
 */
private fun Uri.resolveUri(context: Context, column: String): Boolean {
    val cursor: Cursor? = try {
        context.contentResolver.query(this, arrayOf(column), null, null, null)
    } catch (e: Exception) {
        Timber.tag(TAG).e(e)
        null
    }
    // An empty cursor makes moveToFirst return false, so a query with no matching row reports that
    // the Uri does not exist.
    val exists = cursor?.moveToFirst() ?: false
    cursor?.close()
    return exists
}

/**
 * Method that extracts [FileInfo] of Uri. It does some different approaches depending of Uri type.
 * @param context - context used to resolve the Uri.
 * @return - [FileInfo] obtained from Uri.
 */
fun Uri.getFileInfo(context: Context) = when (scheme) {
    ContentResolver.SCHEME_FILE -> getFileInfoFromFile()
    ContentResolver.SCHEME_CONTENT -> if (DocumentsContract.isDocumentUri(context, this)) {
        getFileInfoFromDocumentUri(context)
    } else {
        getFileInfoFromContent(context)
    }
    else -> null
}

/**
 * Method that extracts [FileInfo] for a document Uri with scheme SCHEME_CONTENT.
 * @param context - context used to resolve the Uri.
 * @return - [FileInfo] or null if not found.
 */
private fun Uri.getFileInfoFromDocumentUri(context: Context): FileInfo? {
    val projection = arrayOf(
        OpenableColumns.DISPLAY_NAME,
        OpenableColumns.SIZE,
        MediaStore.MediaColumns.MIME_TYPE
    )
    // A provider without one of the projected columns makes getColumnIndexOrThrow throw. That
    // exception is caught below, so the result is null.
    try {
        val cursor = context.contentResolver.query(this, projection, null, null, null)
        cursor?.use {
            if (cursor.moveToFirst()) {
                val displayName = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                val size = it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
                val mimeType = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                return FileInfo(this, displayName, size, mimeType)
            }
        }
    } catch (e: Exception) {
        Timber.tag(TAG).e(e)
    }
    return null
}

/**
 * Method that extracts [FileInfo] for Uri by Uri scheme SCHEME_CONTENT.
 * @param context - context used to resolve the Uri.
 * @return - [FileInfo] or null if not found.
 */
private fun Uri.getFileInfoFromContent(context: Context): FileInfo? {
    val projection = arrayOf(
        OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
    )
    try {
        // The MIME type comes from the resolver rather than from the cursor. A null type is stored
        // as an empty string.
        val mimeType = context.contentResolver.getType(this)
        val cursor = context.contentResolver.query(this, projection, null, null, null)
        cursor?.use {
            if (cursor.moveToFirst()) {
                val displayName = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                val size = it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
                return FileInfo(this, displayName, size, mimeType ?: "")
            }
        }
    } catch (e: Exception) {
        Timber.tag(TAG).e(e)
    }
    return null
}

/**
 * Method that extracts [FileInfo] by Uri scheme SCHEME_FILE.
 * @return - [FileInfo] or null if not found.
 */
private fun Uri.getFileInfoFromFile(): FileInfo? = path
    ?.let { File(it) }
    ?.let { file ->
        file.getMimeType()?.let { mimeType ->
            FileInfo(
                uri = this,
                name = file.name,
                size = file.length(),
                mimeType = mimeType
            )
        }
    }

/**
 * Gives 0f when the resolver returns a null stream.
 */
fun Uri.getExifAngle(context: Context): Float =
    context.contentResolver.openInputStream(this)?.use { FileUtils.getExifAngle(it) } ?: 0f

fun Uri.getBitmapSize(context: Context): BitmapFactory.Options? {
    var stream: InputStream? = null
    return try {
        BitmapFactory.Options().apply {
            // In bounds-only mode, decodeStream reads just the header and fills outWidth,
            // outHeight and outMimeType. The returned Options carries those values, and the null
            // bitmap is ignored.
            inJustDecodeBounds = true
            // The stream is kept outside the try so the finally block can close it.
            stream = context.contentResolver.openInputStream(this@getBitmapSize)
            BitmapFactory.decodeStream(stream, null, this)
        }
    } catch (e: FileNotFoundException) {
        Timber.tag(TAG).e(e)
        null
    } finally {
        // A failure while closing the stream is logged and does not change the returned options.
        try {
            stream?.close()
        } catch (e: IOException) {
            Timber.tag(TAG).e(e)
        }
    }
}

private const val TAG = "Uri"
