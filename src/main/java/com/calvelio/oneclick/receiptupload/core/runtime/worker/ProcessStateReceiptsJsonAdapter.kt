/*
 * Converts ProcessStateReceipts to and from a JSON object whose single "data" field holds a map of
 * string keys to ProcessState values. Reading and writing both go through one map adapter obtained
 * from Moshi at construction, so the encoding of ProcessState depends on what that Moshi instance
 * has registered.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState

internal class ProcessStateReceiptsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProcessStateReceipts>() {
  /**
   * Option index 0 matches "data", and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val mapOfStringProcessStateAdapter: JsonAdapter<Map<String, ProcessState>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      ProcessState::class.java), emptySet(), "data")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProcessStateReceipts").append(')') }

  override fun fromJson(reader: JsonReader): ProcessStateReceipts {
    var data_: Map<String, ProcessState>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data is rejected rather than stored, and if the data key repeats, the
        // last value wins.
        0 -> data_ = mapOfStringProcessStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown fields are skipped along with their values, so {"data":{},"v":1} still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no data field, such as {}, fails here only after the whole object has been
    // consumed.
    return ProcessStateReceipts(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProcessStateReceipts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    mapOfStringProcessStateAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
