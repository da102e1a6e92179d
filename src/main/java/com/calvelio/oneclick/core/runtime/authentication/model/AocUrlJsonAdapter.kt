/*
 * Moshi adapter that reads and writes AocUrl as a JSON object with four string fields. Reading
 * matches names against a fixed option list and rejects an explicit null at once. A missing field
 * is reported only after the object ends. Writing emits the same four names and leaves out
 * apiBaseUrl, which AocUrl recomputes on construction.
 */
package com.calvelio.oneclick.core.runtime.authentication.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AocUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AocUrl>() {
  /**
   * Index order here must match the branches in fromJson: 0 is domain through 3 is fullUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("domain", "subDomain",
      "serviceUrl", "fullUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "domain")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("AocUrl").append(')')
  }

  override fun fromJson(reader: JsonReader): AocUrl {
    var domain: String? = null
    var subDomain: String? = null
    var serviceUrl: String? = null
    var fullUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the value read earlier.
        0 -> domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain",
            "domain", reader)
        1 -> subDomain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subDomain",
            "subDomain", reader)
        2 -> serviceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceUrl",
            "serviceUrl", reader)
        3 -> fullUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullUrl",
            "fullUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returned -1 without consuming the name, so both the name and its value are
          // skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field still null here was absent from the object and raises a missing-property error.
    return AocUrl(
        domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
        subDomain = subDomain ?: throw Util.missingProperty("subDomain", "subDomain", reader),
        serviceUrl = serviceUrl ?: throw Util.missingProperty("serviceUrl", "serviceUrl", reader),
        fullUrl = fullUrl ?: throw Util.missingProperty("fullUrl", "fullUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AocUrl?) {
    // Null is rejected; callers that need to write null wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("domain")
    stringAdapter.toJson(writer, value_.domain)
    writer.name("subDomain")
    stringAdapter.toJson(writer, value_.subDomain)
    writer.name("serviceUrl")
    stringAdapter.toJson(writer, value_.serviceUrl)
    writer.name("fullUrl")
    stringAdapter.toJson(writer, value_.fullUrl)
    writer.endObject()
  }
}
