package com.calvelio.oneclick.libraries.io.compressor.constraint

import android.graphics.Bitmap
import com.calvelio.oneclick.libraries.io.compressor.Compression

/**
 * Encode the compressed image in [format].
 */
fun Compression.format(format: Bitmap.CompressFormat) {
    compressFormat = format
}

/**
 * Encode the compressed image with [quality] (0-100).
 */
fun Compression.quality(quality: Int) {
    compressQuality = quality
}
