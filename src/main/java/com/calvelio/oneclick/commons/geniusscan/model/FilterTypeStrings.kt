/*
 * Converts the library's FilterType values to prefixed string keys and back, so filters can be
 * stored as text and restored.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import com.geniusscansdk.core.FilterType

object FilterTypeStrings {

    const val NONE = "geniusscan_none"
    const val BLACK_WHITE = "geniusscan_black_white"
    const val PHOTO = "geniusscan_photo"
    const val COLOR = "geniusscan_color"
    const val MONOCHROME = "geniusscan_monochrome"

    fun filterTypeToString(filterType: FilterType?): String? {
        if (filterType == null) return null
        // The when is exhaustive over FilterType, so adding an enum constant stops compilation
        // until it gets a key.
        return when (filterType) {
            FilterType.NONE -> NONE
            FilterType.BLACK_WHITE -> BLACK_WHITE
            FilterType.PHOTO -> PHOTO
            FilterType.COLOR -> COLOR
            FilterType.MONOCHROME -> MONOCHROME
        }
    }

    fun stringToFilterType(filterTypeString: String?): FilterType? {
        // Null, empty, blank or unknown strings all return null rather than throwing.
        if (filterTypeString.isNullOrBlank()) return null
        return when (filterTypeString) {
            NONE -> FilterType.NONE
            BLACK_WHITE -> FilterType.BLACK_WHITE
            PHOTO -> FilterType.PHOTO
            COLOR -> FilterType.COLOR
            MONOCHROME -> FilterType.MONOCHROME
            else -> null
        }
    }
}
