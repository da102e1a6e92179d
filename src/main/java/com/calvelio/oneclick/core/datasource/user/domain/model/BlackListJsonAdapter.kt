/*
 * Turns JSON objects into BlackList values and back by hand, without reflection. Reading walks the
 * object's names, matches each against the five keys and parses its value with one shared nullable
 * list adapter. Writing always emits the five keys in the fixed order R, L, C, D, U. Both
 * directions rely on the index order in options matching the branches of fromJson.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BlackListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlackList>() {
  /**
   * selectName returns the position in this list (R is 0, U is 4), or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("R", "L", "C", "D", "U")

  /**
   * One adapter serves all five properties, since each is a nullable list of strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "read")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BlackList").append(')') }

  override fun fromJson(reader: JsonReader): BlackList {
    var read: List<String>? = null
    var list: List<String>? = null
    var create: List<String>? = null
    var delete: List<String>? = null
    var update: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A key missing from the input leaves its property null; a repeated key keeps the last
        // value read.
        0 -> read = this.nullableListOfStringAdapter.fromJson(reader)
        1 -> list = this.nullableListOfStringAdapter.fromJson(reader)
        2 -> create = this.nullableListOfStringAdapter.fromJson(reader)
        3 -> delete = this.nullableListOfStringAdapter.fromJson(reader)
        4 -> update = this.nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so a truncated object throws before any BlackList exists.
    return BlackList(
        read = read,
        list = list,
        create = create,
        delete = delete,
        update = update
    )
  }

  override fun toJson(writer: JsonWriter, value_: BlackList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether a null list appears as null or is left out depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("R")
    this.nullableListOfStringAdapter.toJson(writer, value_.read)
    writer.name("L")
    this.nullableListOfStringAdapter.toJson(writer, value_.list)
    writer.name("C")
    this.nullableListOfStringAdapter.toJson(writer, value_.create)
    writer.name("D")
    this.nullableListOfStringAdapter.toJson(writer, value_.delete)
    writer.name("U")
    this.nullableListOfStringAdapter.toJson(writer, value_.update)
    writer.endObject()
  }
}
