/*
 * Reads and writes AocCredentials as a JSON object with four keys. fromJson collects each value by
 * its index in options, then checks that every required field was present. toJson writes all four
 * keys in a fixed order.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Moshi JSON adapter for AOC credentials
 */
class AocCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AocCredentials>() {

    /**
     * The indices 0 to 3 match the branches in fromJson, so reordering this list means reordering
     * those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fullUrl", "accessNumber", "username", "password")
    /**
     * This one adapter serves all three required fields: fullUrl, username and password.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fullUrl")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessNumber")

    /**
     * The capacity of 36 equals the length of "GeneratedJsonAdapter(AocCredentials)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AocCredentials").append(')')
    }

    /**
     * @throws IOException defined for [JsonAdapter] method override
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AocCredentials {
        // Null here means the key has not been seen yet. If a key appears twice, the later value
        // wins.
        var fullUrl: String? = null
        var accessNumber: String? = null
        var username: String? = null
        var password: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once through unexpectedNull.
                0 -> fullUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fullUrl", "fullUrl", reader)
                // A null access number is accepted.
                1 -> accessNumber = nullableStringAdapter.fromJson(reader)
                2 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                3 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // A required key that never appeared raises a missingProperty error once the object has
        // been consumed. An absent accessNumber simply stays null.
        return AocCredentials(
            fullUrl = fullUrl ?: throw Util.missingProperty("fullUrl", "fullUrl", reader),
            accessNumber = accessNumber,
            username = username ?: throw Util.missingProperty("username", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    /**
     * @throws IOException defined for [JsonAdapter] method override
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AocCredentials?) {
        // Nullable writes have to go through nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        writer.beginObject()
        writer.name("fullUrl")
        stringAdapter.toJson(writer, value_.fullUrl)
        
        writer.name("accessNumber")
        // A null access number is handed to the writer as null. Whether the key is emitted then
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.accessNumber)
        
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        
        writer.endObject()
    }
}
