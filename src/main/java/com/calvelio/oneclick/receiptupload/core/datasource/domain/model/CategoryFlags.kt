/*
 * Maps stored integers to CategoryFlags. fromInt returns None for null or unknown values; for
 * example, fromInt(5) gives None.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.domain.model

enum class CategoryFlags(val value: Int) {
    None(0),
    Disabled(1);

    companion object {
        private val map = entries.associateBy(CategoryFlags::value)
        fun fromInt(type: Int?): CategoryFlags {
            return if (type == null || !map.containsKey(type)) None else map.getOrDefault(type, None)
        }
    }
}
