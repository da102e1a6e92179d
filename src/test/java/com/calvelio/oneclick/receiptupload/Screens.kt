package com.calvelio.oneclick.receiptupload

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/** Screenshots under Robolectric: draws a view in software into a bitmap and saves it as PNG. */
object Screens {
    fun capture(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /** Writes the bitmap to ${screens.dir} (target/screens). */
    fun save(bitmap: Bitmap, name: String): File {
        val dir = File(System.getProperty("screens.dir") ?: "target/screens").apply { mkdirs() }
        val file = File(dir, "$name.png")
        file.outputStream().use { check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        return file
    }
}
