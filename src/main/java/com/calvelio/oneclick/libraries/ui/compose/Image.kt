/*
 * Decodes a byte array into an ImageBitmap off the main thread and exposes the result as Compose
 * state. It returns null until decoding finishes, and again whenever the bytes change.
 */
package com.calvelio.oneclick.libraries.ui.compose

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun fetchImage(bytes: ByteArray?): ImageBitmap? {
    // Keying on bytes resets the result to null for new input, so a stale image is not shown.
    val imageBitmap = remember(bytes) { mutableStateOf<ImageBitmap?>(null) }

    // When the bytes change, the running decode is cancelled and restarted.
    LaunchedEffect(bytes) {
        val image = withContext(Dispatchers.IO) {
            // Null or empty input yields null, and so does data that BitmapFactory cannot decode.
            if (bytes != null && bytes.isNotEmpty()) {
                val inputStream = ByteArrayInputStream(bytes)
                BitmapFactory.decodeStream(inputStream)
            } else {
                null
            }
        }

        imageBitmap.value = image?.asImageBitmap()
    }

    return imageBitmap.value
}
