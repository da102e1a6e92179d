/*
 * Moshi adapter between JSON objects and org.json JSONObject, reading through Moshi's generic Map
 * form and writing the object's own text.
 */
package com.calvelio.oneclick.core.database.common.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

internal class JSONObjectAdapter : JsonAdapter<JSONObject>() {
    @FromJson
    override fun fromJson(reader: JsonReader): JSONObject? = reader.run {
        // Arrays, strings and numbers fail the Map cast and give null.
        val value = reader.readJsonValue() as? Map<*, *>
        value?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: JSONObject?) {
        if (value == null) {
            // Null serialization is enabled just for this write, so an explicit null is emitted.
            writer.setSerializeNulls(true)
            writer.nullValue()
            writer.setSerializeNulls(false)
        } else {
            // The buffer is written as a raw JSON value, not a quoted string.
            writer.value(Buffer().writeUtf8(value.toString()))
        }
    }
}
