package com.calvelio.oneclick.libraries.io

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import timber.log.Timber
import java.io.ByteArrayOutputStream

object ImageUtils {
    private const val TAG = "ImageUtils"
    private const val THUMBNAIL_SIZE = 512
    private const val THUMBNAIL_QUALITY = 80

    /**
     * Decodes the image at [uri] sampled down to about [THUMBNAIL_SIZE] pixels, turned upright by
     * its EXIF angle and, with [crop], cut to a centered square.
     *
     * @return the thumbnail as JPEG bytes, or null if the image cannot be read.
     */
    fun createThumbnail(uri: Uri, context: Context, crop: Boolean): ByteArray? {
        return try {
            val bounds = uri.getBitmapSize(context) ?: return null
            val options = BitmapFactory.Options().apply {
                inSampleSize = FileUtils.calculateInSampleSize(bounds, THUMBNAIL_SIZE, THUMBNAIL_SIZE)
            }
            val decoded = context.contentResolver.openInputStream(uri)
                ?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: return null

            val angle = uri.getExifAngle(context)
            var bitmap = if (angle != 0f) {
                val matrix = Matrix().apply { postRotate(angle) }
                Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
            } else {
                decoded
            }
            if (crop) bitmap = bitmap.cropToSquare()

            ByteArrayOutputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, THUMBNAIL_QUALITY, out)
                out.toByteArray()
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            null
        }
    }
}
