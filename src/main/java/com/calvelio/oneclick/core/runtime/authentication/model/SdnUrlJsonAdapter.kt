/*
 * Moshi adapter that maps SdnUrl to and from a JSON object with a single url string field; unknown
 * fields are skipped and the derived apiBaseUrl is never written.
 */
package com.calvelio.oneclick.core.runtime.authentication.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SdnUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SdnUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("SdnUrl").append(')')
  }

  override fun fromJson(reader: JsonReader): SdnUrl {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for url fails here rather than producing an SdnUrl.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the unmatched name and its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building the SdnUrl runs its apiBaseUrl parsing, so a bad url yields a null base URL, not an
    // error.
    return SdnUrl(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SdnUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
