/*
 * Converts AccessToken to and from a JSON object with the keys rawToken, refreshToken and
 * expirationTime using Moshi. The field adapters are resolved once from the given Moshi instance.
 * fromJson matches each key by its index in options and hands the value to the adapter for its
 * type. toJson writes the same three keys in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.authentication.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AccessTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessToken>() {
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AccessToken").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("rawToken", "refreshToken",
            "expirationTime")

    private val stringAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "rawToken")

    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java,
        emptySet(), "refreshToken")

    private val nullableLongAdapter: JsonAdapter<kotlin.Long?> = moshi.adapter(kotlin.Long::class.java, emptySet(),
        "expirationTime")

    public override fun fromJson(reader: JsonReader): AccessToken {
        var rawToken: kotlin.String? = null
        var refreshToken: kotlin.String? = null
        var expirationTime: kotlin.Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options: 0 rawToken, 1 refreshToken, 2
            // expirationTime, or -1 for any other key.
            when (reader.selectName(options)) {
                // An explicit null for rawToken fails here, while a missing rawToken is caught
                // only after the object ends.
                0 -> rawToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rawToken",
                        "rawToken", reader)
                1 -> refreshToken = nullableStringAdapter.fromJson(reader)
                // A null or absent expirationTime stays null, and AccessToken.isExpired then
                // reports the token as not expired.
                2 -> expirationTime = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader lands on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws when rawToken never appeared; for example, {"refreshToken":"r"} reaches this
        // point with rawToken still null.
        return AccessToken(
            rawToken = rawToken ?: throw Util.missingProperty("rawToken", "rawToken", reader),
            refreshToken = refreshToken,
            expirationTime = expirationTime,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AccessToken?) {
        // A null token cannot be written by this adapter, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rawToken")
        stringAdapter.toJson(writer, value_.rawToken)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("expirationTime")
        nullableLongAdapter.toJson(writer, value_.expirationTime)
        writer.endObject()
    }
}
