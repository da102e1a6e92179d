package com.calvelio.oneclick.libraries.io

import android.graphics.Bitmap

/**
 * Crop this [Bitmap] to a square with the smaller
 * of the two dimensions as size, centered on the larger dimension.
 */
fun Bitmap.cropToSquare(): Bitmap {
    val targetSize = if (height > width) width else height
    // Both branches equal the smaller side, since height - (height - width) is width. For 400x300,
    // x = 50, y = 0 and the result is 300x300. Odd differences round down, so 401x300 also gives x
    // = 50.
    val cropHeight = if (height > width) height - (height - width) else height
    val x = ((width - height) / 2).let { if (it >= 0) it else 0 }
    val y = ((height - width) / 2).let { if (it >= 0) it else 0 }
    return Bitmap.createBitmap(this, x, y, targetSize, cropHeight)
}
