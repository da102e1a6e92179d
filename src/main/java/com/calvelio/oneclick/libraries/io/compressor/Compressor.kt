package com.calvelio.oneclick.libraries.io.compressor

import android.content.Context
import android.graphics.Bitmap
import com.calvelio.oneclick.libraries.io.loadBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Re-encodes an image file with the format and quality set in the [Compression] block.
 */
object Compressor {

    /**
     * Decodes [imageFile] upright (by its EXIF angle) and writes it again next to the source, named
     * after it with the extension of the chosen format.
     *
     * @return the compressed file.
     */
    suspend fun compress(
        context: Context,
        imageFile: File,
        compressionPatch: Compression.() -> Unit
    ): File = withContext(Dispatchers.IO) {
        val compression = Compression().apply(compressionPatch)
        val bitmap = imageFile.loadBitmap()
        val extension = when (compression.compressFormat) {
            Bitmap.CompressFormat.JPEG -> "jpg"
            Bitmap.CompressFormat.PNG -> "png"
            else -> "webp"
        }
        val result = File(imageFile.parentFile, "${imageFile.nameWithoutExtension}.$extension")
        result.outputStream().use { bitmap.compress(compression.compressFormat, compression.compressQuality, it) }
        result
    }
}

/**
 * Settings of one [Compressor.compress] call.
 */
class Compression {
    internal var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    internal var compressQuality: Int = 80
}
