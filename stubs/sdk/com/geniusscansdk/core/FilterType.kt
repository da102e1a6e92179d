// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the image
// filters this app names, each with the code it stores.
package com.geniusscansdk.core

enum class FilterType(private val code: Int) {
    NONE(0),
    BLACK_WHITE(1),
    PHOTO(2),
    COLOR(3),
    MONOCHROME(4);

    fun getCode(): Int = code
}
