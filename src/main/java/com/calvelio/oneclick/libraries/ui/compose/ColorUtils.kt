/*
 * Turns colour strings into Compose Colors using Android's colour parser. Null, blank or
 * unparsable input gives null or the caller's default instead of an exception, and each parse
 * failure is logged under the "ColorUtils" tag.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.ui.graphics.Color

import timber.log.Timber

object ColorUtils {

  private const val TAG = "ColorUtils"

  fun parseColor(colorAsString: String?): Color? {
    if (colorAsString.isNullOrBlank()) return null
    return try {
      Color(android.graphics.Color.parseColor(colorAsString))
    } catch (e: Exception) {
      Timber.tag(TAG).e(e)
      null
    }
  }

  fun parseColor(colorAsString: String?, defaultColor: Color): Color {
    if (colorAsString.isNullOrBlank()) return defaultColor
    return try {
      Color(android.graphics.Color.parseColor(colorAsString))
    } catch (e: Exception) {
      Timber.tag(TAG).e(e)
      defaultColor
    }
  }
}
