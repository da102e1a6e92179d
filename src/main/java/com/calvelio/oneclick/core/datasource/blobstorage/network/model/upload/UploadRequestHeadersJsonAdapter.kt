/*
 * Converts UploadRequestHeaders to and from JSON with Moshi, using the two header names as the
 * object keys.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UploadRequestHeadersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadRequestHeaders>() {
  /**
   * The order here fixes the indices that selectName returns: 0 for blob type and 1 for content
   * disposition.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x-ms-blob-type",
      "x-ms-blob-content-disposition")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "xMsBlobType")

  /**
   * Names the generated adapter and its target type in debugging output.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UploadRequestHeaders").append(')') }

  override fun fromJson(reader: JsonReader): UploadRequestHeaders {
    var xMsBlobType: String? = null
    var xMsBlobContentDisposition: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key fails at once rather than counting as absent.
        0 -> xMsBlobType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("xMsBlobType", "x-ms-blob-type", reader)
        1 -> xMsBlobContentDisposition = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("xMsBlobContentDisposition",
            "x-ms-blob-content-disposition", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required, and a missing one throws only after the whole object has been read.
    // A duplicate key keeps its last value.
    return UploadRequestHeaders(
        xMsBlobType = xMsBlobType ?: throw Util.missingProperty("xMsBlobType", "x-ms-blob-type", reader),
        xMsBlobContentDisposition = xMsBlobContentDisposition ?: throw
            Util.missingProperty("xMsBlobContentDisposition",
        "x-ms-blob-content-disposition", reader)
    )
  }

  /**
   * Writes both keys every time, in the same order that fromJson reads. A null value is rejected
   * instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: UploadRequestHeaders?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x-ms-blob-type")
    stringAdapter.toJson(writer, value_.xMsBlobType)
    writer.name("x-ms-blob-content-disposition")
    stringAdapter.toJson(writer, value_.xMsBlobContentDisposition)
    writer.endObject()
  }
}
