/*
 * Stores LocalDate values as plain ISO local-date text with no time or offset part, and maps null
 * to null in both directions.
 */
package com.calvelio.oneclick.core.database.common.converters

import androidx.room.TypeConverter
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

object LocalDateWithoutOffsetConverter {
    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun toLocalDate(value: String?): LocalDate? {
        return value?.let {
            // Text that carries a time or an offset fails to parse, because the whole string must
            // match the date form.
            formatter.parse(it) { accessor: TemporalAccessor -> LocalDate.from(accessor) }
        }
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun fromLocalDate(value: LocalDate?): String? {
        return value?.format(formatter)
    }
}
