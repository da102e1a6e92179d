package com.calvelio.oneclick.libraries.io

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import timber.log.Timber
import java.io.File
import java.util.Locale

private const val TAG = "File"

/**
 * Create this directory and its parents if it does not yet exist.
 */
fun File.mkdirsIfNotExists() {
    // The mkdirs() result is ignored. If the path exists as a plain file, nothing happens.
    if (!exists()) mkdirs()
}

/**
 * Deletes this file or a directory (recursively)
 * @return whether the operation was successfull
 */
fun File.tryDelete(): Boolean {
    // Only Exception is caught and logged. Failure or partial deletion returns false.
    return try {
        deleteRecursively()
    } catch (e: Exception) {
        Timber.tag(TAG).e(e)
        false
    }
}

/**
 * Load this file as a (portrait) bitmap. This method
 * fails when the file cannot be decoded, so it is best
 * suited when you know your file is a suitable image file.
 */
fun File.loadBitmap(): Bitmap =
    BitmapFactory.decodeFile(absolutePath)!!.run {
        // decodeFile returns null for undecodable files, so the !! above throws
        // NullPointerException.
        FileUtils.determineImageRotation(this@loadBitmap, this)
    }

fun File.decodeSampledBitmap(reqWidth: Int, reqHeight: Int): Bitmap {
    // First decode with inJustDecodeBounds=true to check dimensions
    return BitmapFactory.Options().run {
        // This pass fills only outWidth/outHeight and returns null without allocating pixels;
        // inSampleSize is derived from those values.
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(absolutePath, this)

        // Calculate inSampleSize
        inSampleSize = FileUtils.calculateInSampleSize(this, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        inJustDecodeBounds = false

        BitmapFactory.decodeFile(absolutePath, this)
    }
}

/**
 * Calculates a new file name.
 *
 * If it has parents, takes their parents path.
 * Add " (n)" after name and before extension when 'n' is the lower positive value
 * for which the name is free.
 *
 * if this File doesn't exists currently, just returns this.
 *
 * For example:
 *      /var/run/test.txt                this exists       return /var/run/test (1).txt
 *      /var/test/last/toto              this exists       return /var/test/last/toto (1)
 *      /var/run/test.txt                  doesn't exist   return /var/run/test.txt
 *
 * @return new file with a unique name if this file already exists.
 */
fun File.toUniqueFilename(): File {
    // Returns this same instance when the path is free.
    if (!exists()) return this
    var name = ""
    var nb = 0
    var newFile: File
    val extension: String = extension
    var nameWithoutExtension = nameWithoutExtension
    val parent = parent
    // Counting starts at 1 and probes until a free name is found. Only the text after the last dot
    // is kept as extension, so archive.tar.gz becomes archive.tar (1).gz.
    do {
        nb++
        name = nameWithoutExtension + " (" + nb + ")" + if (extension.isNotEmpty()) "." + extension else ""
        newFile = File(parent, name)
    } while (newFile.exists())
    return newFile
}

fun File.getMimeType(): String? = FileUtils.getMimeTypeFromFilename(name)

fun File.getExtension(): String? = FileUtils.getExtensionFromFilename(name)

@DrawableRes
fun File.fileTypeDrawableRes(): Int =
    when (getExtension()?.lowercase(Locale.ROOT) ?: "") {
        "txt", "log", "json", "xml", "c", "cpp",
        "py", "rtx" -> R.drawable.ic_wk_file
        "doc", "docx" -> R.drawable.ic_wk_file_word
        "ppt", "pptx" -> R.drawable.ic_wk_file_powerpoint
        "xls", "xlsx" -> R.drawable.ic_wk_file_excel
        "pdf" -> R.drawable.ic_wk_file_pdf
        "rar", "zip", "gz", "jar" -> R.drawable.ic_wk_file

        "aac", "imy", "m4a", "mid", "midi", "mp3", "ogg", "rtttl", "ota",
        "wav", "flac", "xmf", "mxmf" -> R.drawable.ic_wk_notes
        "jpg", "jpeg", "jpe", "jfif", "png", "gif", "bmp", "dib", "webp", "heic",
        "heif", "tif", "tiff" -> R.drawable.ic_wk_photo
        "mp4", "3gp", "mkv", "mov", "avi", "flv", "ts", "rmvb", "hevc" -> R.drawable.ic_wk_video
        else -> R.drawable.ic_wk_file
    }
