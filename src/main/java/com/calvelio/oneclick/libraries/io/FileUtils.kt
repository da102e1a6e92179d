package com.calvelio.oneclick.libraries.io

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.webkit.MimeTypeMap

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object FileUtils {

    @Throws(IOException::class)
    fun getExif(inputStream: InputStream?): ExifInterface? {
        // A null stream gives null instead of throwing.
        inputStream ?: return null
        return ExifInterface(inputStream)
    }

    /** For an EXIF orientation value (between 1 and 8).
     * return the corresponding rotation angle in degrees.
     */
    private fun getExifAngle(exifInterface: ExifInterface?): Float {
        exifInterface ?: return 0f

        // Mirrored orientations such as FLIP_HORIZONTAL or TRANSPOSE fall to 0, so only pure
        // rotations are undone.
        return when (exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    }

    @Throws(IOException::class)
    fun getExifAngle(inputStream: InputStream?): Float {
        inputStream ?: return 0f
        return getExifAngle(getExif(inputStream))
    }

    /**
     * Given a UUID and few variable options, creates a filename string for the given parameters.
     *
     * e.g. if uuid=abc-xyz-123 and prefix=z_ and suffix=s and
     * extension=.jpg -> z_abc-xyz-123s.jpg
     *
     * @param guid          The UUID to use for the filename
     * @param prefix        The optional prefix string to put before the uuid
     * @param suffix        The optional suffix string to put the after uuid
     * @param extension     The optional extension (e.g. .jpg , .pdf etc)
     */
    fun createGuidFilename(
        guid: String = UUID.randomUUID().toString(),
        prefix: String? = null,
        suffix: String? = null,
        extension: String? = null
    ): String {
        var name = guid
        // Blank or whitespace-only prefix and suffix are dropped. Others are trimmed before being
        // joined.
        prefix?.trim()?.takeIf { it.isNotEmpty() }?.also { name = it + name }
        suffix?.trim()?.takeIf { it.isNotEmpty() }?.also { name += it }
        // Trimming and then dropping one leading dot makes " .jpg", ".jpg" and "jpg" all end the
        // name in ".jpg".
        val sanitizedExtension = extension?.trim()?.removePrefix(".")
        if (!sanitizedExtension.isNullOrBlank()) name += ".$sanitizedExtension"
        return name
    }

    /**
     * Given a date and few variable options, creates a filename string for the given parameters.
     *
     * e.g. if timestamp=20210416_101112_123 and prefix=z_ and suffix=s and
     * extension=.jpg -> z_20210416_101112_123s.jpg
     *
     * @param timestamp     The date used
     * @param prefix        The optional prefix string to put before the timestamp
     * @param suffix        The optional suffix string to put the after timestamp
     * @param extension     The optional extension (e.g. .jpg , .pdf etc)
     */
    fun createTimestampFilename(
        timestamp: Date = Date(),
        prefix: String? = null,
        suffix: String? = null,
        extension: String? = null
    ): String {
        // Locale.US keeps the digits ASCII on any device. The time is formatted in the default
        // zone, and a new formatter is made per call.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
        var name = simpleDateFormat.format(timestamp)
        prefix?.trim()?.takeIf { it.isNotEmpty() }?.also { name = it + name }
        suffix?.trim()?.takeIf { it.isNotEmpty() }?.also { name += it }
        val sanitizedExtension = extension?.trim()?.removePrefix(".")
        if (!sanitizedExtension.isNullOrBlank()) name += ".$sanitizedExtension"
        return name
    }

    /**
     * Calculates the sampling size of the bitmap based upon the required height and bitmap measurements.
     *
     * @param options   The bitmap factory options
     * @param reqWidth  The required width of the bitmap
     * @param reqHeight The required height of the bitmap
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // outWidth and outHeight must already hold the raw size. Images at or under the request
        // keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                // For 4000x3000 with a 1000x1000 request, the halves are 2000x1500. At 1 both pass
                // and the size becomes 2. At 2 the height gives 750 < 1000, so the result is 2 and
                // the decode is 2000x1500.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Determines the rotatation in degrees of the image by examining the EXIF data.
     *
     * @param imageFile     The image file to examine
     * @param bitmap        The loaded bitmap used to determine the size.
     *
     * @return the rotated bitmap.
     */
    fun determineImageRotation(imageFile: File, bitmap: Bitmap): Bitmap {
        // EXIF is read from the path, not from the bitmap.
        val angle = getExifAngle(ExifInterface(imageFile.absolutePath))
        val matrix = Matrix()
        matrix.postRotate(angle)
        // For 90 or 270 degrees the result has width and height swapped. Filtering smooths the
        // resampled pixels.
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
    }

    /**
     * Finds the mime type based on the filename.
     *
     * @return The mime type if known, else null.
     */
    fun getMimeTypeFromFilename(filename: String): String? =
        getExtensionFromFilename(filename)?.let { asMimeType(it) }

    /**
     * Given a filename, extracts the extension.
     *
     * e.g. image.abc.bgm.JPG becomes jpg
     * e.g. file.Notes.txt becomes txt
     */
    fun getExtensionFromFilename(filename: String): String? = filename.run {
        if (!contains(".")) {
            return null
        }
        val pos: Int = lastIndexOf(".")
        // "file." gives null and ".bashrc" gives "bashrc". Lowercasing makes "JPG" and "jpg" look
        // up the same mime type.
        if (pos < 0 || pos >= (length - 1)) {
            return null
        }
        return substring(pos + 1).lowercase()
    }

    /**
     * Gets the mime type of extension.
     *
     * @return The mime type or null if not known.
     */
    fun asMimeType(extension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}
