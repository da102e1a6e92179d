/*
 * Formats a date-time for an OData filter by reading it as UTC and writing ISO offset form, or
 * returns an empty string for null.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata.filter

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class DateFilterValueConverter : FilterValueConverter<LocalDateTime> {
    override fun convertToString(value: LocalDateTime?): String {
        return value?.atOffset(ZoneOffset.UTC)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) ?: ""
    }
}
