/*
 * Converts the SDK's filter types to prefixed string identifiers and back, so a filter choice can
 * be kept as text. For the five listed types the two functions are exact inverses, and null maps
 * to null in both directions.
 */
package com.calvelio.oneclick.common.geniusscan.model

import com.geniusscansdk.core.FilterType

internal object FilterTypeStrings {

    /**
     * The when is exhaustive over FilterType, so a new constant in the SDK enum stops compilation
     * here until it is given a string.
     */
    fun filterTypeToString(filterType: FilterType?): String? =
        when (filterType) {
            null -> null
            FilterType.NONE -> NONE
            FilterType.BLACK_WHITE -> BLACK_WHITE
            FilterType.PHOTO -> PHOTO
            FilterType.COLOR -> COLOR
            FilterType.MONOCHROME -> MONOCHROME
        }

    /**
     * Null, blank and unknown strings all give null rather than a default; matching is exact and
     * case-sensitive, so "geniusscan_color" gives COLOR but "GENIUSSCAN_COLOR" gives null.
     */
    fun stringToFilterType(filterTypeString: String?): FilterType? =
        when {
            filterTypeString.isNullOrBlank() -> null
            filterTypeString == MONOCHROME -> FilterType.MONOCHROME
            filterTypeString == BLACK_WHITE -> FilterType.BLACK_WHITE
            filterTypeString == NONE -> FilterType.NONE
            filterTypeString == COLOR -> FilterType.COLOR
            filterTypeString == PHOTO -> FilterType.PHOTO
            else -> null
        }

    /**
     * Changing any of these values means strings written with the old value no longer map back to
     * a filter type.
     */
    const val MONOCHROME = "geniusscan_monochrome"
    const val BLACK_WHITE = "geniusscan_black_white"
    const val NONE = "geniusscan_none"
    const val COLOR = "geniusscan_color"
    const val PHOTO = "geniusscan_photo"
}
