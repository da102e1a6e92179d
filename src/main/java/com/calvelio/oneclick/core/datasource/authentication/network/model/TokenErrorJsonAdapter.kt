/*
 * Reads and writes TokenError as JSON, mapping five wire names to its properties. Each value is
 * handled by a nested adapter obtained from the supplied Moshi. Every key is optional, so a
 * missing one leaves its property null, and names not listed are skipped.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TokenErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenError>() {
  /**
   * selectName returns the index in this list, which the when in fromJson matches, so reordering
   * here requires reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "error_code",
      "error_description",
      "error",
      "Message",
      "Errors",
  )

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorDescription")

  /**
   * Decodes Errors as a map from field name to a list of message strings.
   */
  private val nullableMapOfStringNullableListOfNullableStringAdapter: JsonAdapter<Map<String,
      List<String>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "errors")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("TokenError").append(')')
  }

  override fun fromJson(reader: JsonReader): TokenError {
    var statusCode: Int? = null
    var errorDescription: String? = null
    var error: String? = null
    var internalMessage: String? = null
    var errors: Map<String, List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted name gives -1; that name and its value are skipped so parsing continues.
      when (reader.selectName(options)) {
        0 -> statusCode = nullableIntAdapter.fromJson(reader)
        1 -> errorDescription = nullableStringAdapter.fromJson(reader)
        2 -> error = nullableStringAdapter.fromJson(reader)
        3 -> internalMessage = nullableStringAdapter.fromJson(reader)
        4 -> errors = nullableMapOfStringNullableListOfNullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // An empty object, or one with only unknown names, yields a TokenError with all fields null.
    reader.endObject()
    return TokenError(
        statusCode = statusCode,
        errorDescription = errorDescription,
        error = error,
        internalMessage = internalMessage,
        errors = errors,
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written, even when its value is null; whether a null pair shows in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("error_code")
    nullableIntAdapter.toJson(writer, value_.statusCode)
    writer.name("error_description")
    nullableStringAdapter.toJson(writer, value_.errorDescription)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("Message")
    nullableStringAdapter.toJson(writer, value_.internalMessage)
    writer.name("Errors")
    nullableMapOfStringNullableListOfNullableStringAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
