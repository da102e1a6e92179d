/*
 * Turns any filter value into OData literal text based on its runtime type: dates go through
 * DateFilterValueConverter, strings are quoted, and anything else uses toString.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata.filter

import java.time.LocalDateTime

class DefaultFilterValueConverter <T> : FilterValueConverter<T> {
    override fun convertToString(value: T?): String {
        return value?.let {
            when (it) {
                is LocalDateTime -> DateFilterValueConverter().convertToString(it)
                is String -> "'${it.replace("'", "''")}'"
                else -> it.toString()
            }
        } ?: ""
    }
}
