/*
 * Converts between Room column values and Kotlin types: date-times to offset-tagged text, byte
 * lists to byte arrays, and string maps and string lists to JSON text through one shared Moshi
 * instance. Each pair of methods mirrors the other and passes null straight through as null.
 */
package com.calvelio.oneclick.core.database.common.converters

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.io.IOException
import java.util.LinkedHashMap

object GlobalTypeConverters {
    /**
     * Writing always adds a UTC offset, and reading requires an offset, so text without one fails
     * to parse.
     */
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun toLocalDateTime(value: String?): LocalDateTime? {
        return value?.let {
            // LocalDateTime.from keeps the clock fields as written and drops the offset, so text
            // with +02:00 comes back with the same hour, not shifted to UTC.
            formatter.parse(it) { accessor: TemporalAccessor -> LocalDateTime.from(accessor) }
        }
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun fromLocalDateTime(value: LocalDateTime?): String? {
        // The value is treated as already being UTC, so the text ends in Z and the clock fields
        // stay unchanged.
        return value?.atOffset(ZoneOffset.UTC)?.format(formatter)
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun toByteArray(value: List<Byte>?): ByteArray? {
        return value?.toByteArray()
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun fromByteArray(value: ByteArray?): List<Byte>? {
        return value?.toList()
    }

    /**
     * Built on the first JSON conversion and then shared by every JSON method here.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun jsonToStringMap(data: String?): Map<String, String>? {
        if (data == null) return null
        // Builds the reflective Map<String, String> type that Moshi needs, because generic
        // arguments are erased at runtime.
        @Suppress("DEPRECATION") val type = Types.newParameterizedType(
            MutableMap::class.java, String::class.java, String::class.java
        )
        val adapter = moshi.adapter<Map<String, String>?>(type)
        // The JSON literal null also yields null, and malformed text makes Moshi throw.
        return adapter.fromJson(data)
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun stringMapToJson(data: Map<String, String>?): String? {
        if (data == null) return null
        @Suppress("DEPRECATION") val type = Types.newParameterizedType(
            MutableMap::class.java, String::class.java, String::class.java
        )
        val adapter = moshi.adapter<Map<String, String>>(type)
        return adapter.toJson(data)
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun jsonToStringHashMap(data: String?): LinkedHashMap<String, String>? {
        // Parses through jsonToStringMap, then copies the entries into a LinkedHashMap in the
        // parsed map's iteration order.
        val map = jsonToStringMap(data)
        if (map != null) {
            val hashMap = LinkedHashMap<String, String>()
            for (entry in map.entries) {
                hashMap[entry.key] = entry.value
            }
            return hashMap
        }
        return null
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun stringHashMapToJson(data: LinkedHashMap<String, String>?): String? {
        // A LinkedHashMap is a Map, so it serializes exactly like any other string map.
        return stringMapToJson(data)
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    @Throws(IOException::class)
    fun jsonToStringList(data: String?): List<String>? {
        if (data == null) return null
        @Suppress("DEPRECATION") val type = Types.newParameterizedType(
            MutableList::class.java, String::class.java
        )
        val adapter = moshi.adapter<List<String>?>(type)
        return adapter.fromJson(data)
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun stringListToJson(data: List<String>?): String? {
        if (data == null) return null
        @Suppress("DEPRECATION") val type = Types.newParameterizedType(
            MutableList::class.java, String::class.java
        )
        val adapter = moshi.adapter<List<String>>(type)
        // For example, a list holding a and b becomes ["a","b"].
        return adapter.toJson(data)
    }
}
