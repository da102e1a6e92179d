/*
 * Turns color strings into Compose colors with the platform parser and logs any parse failure; one
 * overload gives null and the other a caller-supplied default when the string is null, blank or
 * unparseable.
 */
package com.calvelio.oneclick.libraries.ui.utils

import androidx.compose.ui.graphics.Color
import timber.log.Timber

object ColorUtils {
    private const val TAG = "ColorUtils"

    fun parseColor(colorAsString: String?): Color? {
        // Null or blank input returns early, so nothing is logged for it.
        return if (colorAsString.isNullOrBlank()) {
            null
        } else try {
            Color(
                android.graphics.Color.parseColor(colorAsString),
            )
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            null
        }
    }

    fun parseColor(colorAsString: String?, defaultColor: Color): Color {
        return if (colorAsString.isNullOrBlank()) {
            defaultColor
        } else try {
            Color(
                android.graphics.Color.parseColor(colorAsString),
            )
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            defaultColor
        }
    }
}
