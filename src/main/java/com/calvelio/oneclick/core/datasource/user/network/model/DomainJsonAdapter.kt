/*
 * Reads and writes Domain as a two-key JSON object for Moshi, with both values going through one
 * shared nullable String delegate.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Domain>() {
  private val options: JsonReader.Options = JsonReader.Options.of("apiPart", "domainId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "apiPart")


  /**
   * 28 is the exact length: 21 characters for "GeneratedJsonAdapter(", 6 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Domain").append(')') }

  override fun fromJson(reader: JsonReader): Domain {
    reader.beginObject()
    var apiPart: String? = null
    var domainId: String? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> apiPart = nullableStringAdapter.fromJson(reader)
        1 -> domainId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, the same value as the constructor default, so no
    // presence mask or reflective constructor is needed.
    return Domain(
        apiPart = apiPart,
        domainId = domainId
    )
  }

  override fun toJson(writer: JsonWriter, value_: Domain?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apiPart")
    nullableStringAdapter.toJson(writer, value_.apiPart)
    writer.name("domainId")
    nullableStringAdapter.toJson(writer, value_.domainId)
    writer.endObject()
  }
}
