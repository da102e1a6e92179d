/*
 * Moshi adapter that stores okio ByteString values as Base64 JSON strings and maps JSON null to
 * null in both directions.
 */
package com.calvelio.oneclick.core.database.common.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

internal class Base64ByteStringAdapter : JsonAdapter<ByteString>() {

    @FromJson
    override fun fromJson(reader: JsonReader): ByteString? = reader.run {
        // nextNull consumes a null token; nextString would throw on it.
        val value = if (peek() == JsonReader.Token.NULL) {
            nextNull<String>()
        } else {
            nextString()
        }
        // Text that is not valid Base64 also decodes to null.
        return value?.decodeBase64()
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ByteString?) {
        writer.value(value?.base64())
    }
}
