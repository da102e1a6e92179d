/*
 * Converts the token response JSON object to and from TokenResponse with Moshi. fromJson reads the
 * object once. It matches each key by its index in a prebuilt options table and decodes values
 * through two delegate adapters, one for nullable String and one for nullable Long. toJson writes
 * the same seven keys in a fixed order. The delegates are built once, at construction.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenResponse>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * branches 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id_token", "access_token",
      "refresh_token", "expires_in", "expires_at", "token_type", "scope")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idToken")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "expiresIn")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TokenResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TokenResponse? {
    var idToken: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null
    var expiresAt: Long? = null
    var tokenType: String? = null
    var scope: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options; a repeated key is decoded again, and the
      // later value wins.
      when (reader.selectName(options)) {
        0 -> idToken = nullableStringAdapter.fromJson(reader)
        1 -> accessToken = nullableStringAdapter.fromJson(reader)
        2 -> refreshToken = nullableStringAdapter.fromJson(reader)
        3 -> expiresIn = nullableLongAdapter.fromJson(reader)
        4 -> expiresAt = nullableLongAdapter.fromJson(reader)
        5 -> tokenType = nullableStringAdapter.fromJson(reader)
        6 -> scope = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the key and skipValue the whole value, nested objects included,
          // which leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the input leave their field null, so {"access_token":"a"} gives a response
    // with only accessToken set.
    return TokenResponse(
        idToken = idToken,
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresIn = expiresIn,
        expiresAt = expiresAt,
        tokenType = tokenType,
        scope = scope
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id_token")
    nullableStringAdapter.toJson(writer, value_.idToken)
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("expires_in")
    nullableLongAdapter.toJson(writer, value_.expiresIn)
    writer.name("expires_at")
    nullableLongAdapter.toJson(writer, value_.expiresAt)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value_.tokenType)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.endObject()
  }
}
