/*
 * Moshi adapter that reads and writes LocalDate values as ISO local date strings, passing JSON
 * null through as null.
 */
package com.calvelio.oneclick.core.database.common.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter.ISO_LOCAL_DATE

// ISO 8601 date without an offset, such as '2011-12-03'
internal class LocalDateWithoutOffsetAdapter : JsonAdapter<LocalDate>() {
    private val formatter = ISO_LOCAL_DATE

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDate? = reader.run {
        // nextNull moves the reader past the null token before null is returned.
        val value = if (peek() == JsonReader.Token.NULL) {
            nextNull<String>()
        } else {
            nextString()
        }
        return value?.let {
            // Text with anything beyond a plain date, such as a time part, makes parse throw
            // DateTimeParseException.
            formatter.parse(it, LocalDate::from)
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        writer.value(value?.format(formatter))
    }
}
