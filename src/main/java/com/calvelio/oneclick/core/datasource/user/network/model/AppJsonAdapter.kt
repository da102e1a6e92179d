/*
 * Converts App to and from a JSON object with the keys Id, AppKey and Name through Moshi. fromJson
 * matches each key to an index in options, reads the value with a String adapter, skips unknown
 * keys and builds App after the object closes. toJson writes all three keys in that fixed order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppJsonAdapter(
  moshi: Moshi
) : JsonAdapter<App>() {
  /**
   * Positions here are the indices matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "AppKey", "Name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appKey")

  /**
   * Capacity 25 is the exact result length: 21 for the prefix and its parenthesis, 3 for App, and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("App").append(')') }

  /**
   * The optional defaults are null, matching the locals' start values, so no absence mask is
   * needed.
   */
  override fun fromJson(reader: JsonReader): App {
    var id: String? = null
    var appKey: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for Id fails here at once, while an absent Id fails only after endObject; a
        // repeated key simply overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
        1 -> appKey = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return App(
        id = id ?: throw Util.missingProperty("id", "Id", reader),
        appKey = appKey,
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: App?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("AppKey")
    nullableStringAdapter.toJson(writer, value_.appKey)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
