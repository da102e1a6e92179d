/*
 * Moshi adapter for LocalDateTime that reads through one formatter with two optional sections and
 * writes every value as UTC time.
 */
package com.calvelio.oneclick.core.database.common.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME
import java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME
import java.time.format.DateTimeFormatterBuilder

// Reads ISO 8601 date times with or without an offset, writes them with a UTC offset
internal class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {

    /**
     * The offset section is tried first; text without an offset fails it and is matched by the
     * local section instead.
     */
    private val formatterRead: DateTimeFormatter = DateTimeFormatterBuilder().appendOptional(ISO_OFFSET_DATE_TIME).appendOptional(ISO_LOCAL_DATE_TIME).toFormatter()

    private val formatter = ISO_OFFSET_DATE_TIME

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDateTime? = reader.run {
        val value = if (peek() == JsonReader.Token.NULL) {
            nextNull<String>()
        } else {
            nextString()
        }
        return value?.let {
            // An offset in the input is not applied: LocalDateTime::from keeps the fields as
            // written, so a time read with offset +02:00 keeps its clock hours.
            formatterRead.parse(it, LocalDateTime::from)
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        // Values are taken as UTC, so output always ends in Z, the form ISO_OFFSET_DATE_TIME
        // prints for a zero offset.
        writer.value(value?.atOffset(ZoneOffset.UTC)?.format(formatter))
    }
}
