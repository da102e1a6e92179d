/*
 * Decodes image bytes into a Compose ImageBitmap off the main thread and exposes the result as
 * state.
 */
package com.calvelio.oneclick.libraries.ui

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream

@Composable
fun fetchImage(
    byteArray: List<Byte>?
): ImageBitmap? {
    // The state is keyed on byteArray, so a new list resets the result to null. The function
    // returns null until decoding finishes, then recomposes with the bitmap.
    val bitmapLoaded = remember(byteArray) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(byteArray) {
        val bitmaps = withContext(Dispatchers.IO) {
            // Null or empty input yields null, as do bytes that BitmapFactory cannot decode.
            if (!byteArray.isNullOrEmpty())
                BitmapFactory.decodeStream(ByteArrayInputStream(byteArray.toByteArray()))
            else null
        }
        bitmapLoaded.value = bitmaps?.asImageBitmap()
    }
    return bitmapLoaded.value
}
