/*
 * Converts MeinBeraterUser to and from a JSON object whose keys are "Url", "AccessNumber" and
 * "Username". fromJson streams the object's names through one options table, sends each known
 * value through a shared String adapter, skips unknown names, and then requires all three
 * properties. toJson writes the same three keys in a fixed order.
 */
package com.calvelio.oneclick.common.authentication.external

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class MeinBeraterUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeinBeraterUser>() {
  /**
   * selectName returns the index into this list, so the order here must match the branches 0, 1
   * and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Url", "AccessNumber",
      "Username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter").append("(").append("MeinBeraterUser").append(")")
  }

  public override fun fromJson(reader: JsonReader): MeinBeraterUser  {
    var url: String? = null
    var accessNumber: String? = null
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key throws unexpectedNull at once. An unknown key
      // returns -1, and its name and value are skipped.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("url", "Url", reader)
        1 -> accessNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accessNumber", "AccessNumber", reader)
        2 -> username = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("username", "Username", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty. For example, {"Url":"a","Username":"b"}
    // fails on accessNumber.
    return MeinBeraterUser(
        url = url ?: throw Util.missingProperty("url", "Url", reader),
        accessNumber = accessNumber ?: throw Util.missingProperty("accessNumber", "AccessNumber",
            reader),
        username = username ?: throw Util.missingProperty("username", "Username", reader)
    )
  }

  /**
   * A null value is rejected with a message that points to nullSafe(), which is the way to write
   * nullable values.
   */
  public override fun toJson(writer: JsonWriter, value: MeinBeraterUser?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Url")
    stringAdapter.toJson(writer, value.url)
    writer.name("AccessNumber")
    stringAdapter.toJson(writer, value.accessNumber)
    writer.name("Username")
    stringAdapter.toJson(writer, value.username)
    writer.endObject()
  }
}
