/*
 * Converts TokenData to and from a JSON object keyed by its four property names. fromJson reads
 * the object once, storing each known field and clearing its bit in a mask. It then builds the
 * instance directly when all four keys appeared. Otherwise it uses the reflective defaults
 * constructor, so absent keys get their Kotlin defaults. toJson always writes all four keys, nulls
 * included. The reflective constructor is looked up on first need and cached in a volatile field
 * shared by later calls.
 */
package com.calvelio.oneclick.core.datasource.authentication.local.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [TokenData].
 */
class TokenDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenData>() {
    /**
     * Indices 0 to 3 follow this order and must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
        "idToken", "expirationTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "accessToken")

    /**
     * javaObjectType selects boxed Long, whose adapter maps JSON null to null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "expirationTime")

    @Volatile
    private var constructorRef: Constructor<TokenData>? = null

    /**
     * Capacity 31 is exactly the length of the resulting string.
     */
    override fun toString(): String {
        val result = StringBuilder(31)
        result.append("GeneratedJsonAdapter(").append("TokenData").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): TokenData {
        var accessTokenNullable: String? = null
        var refreshTokenNullable: String? = null
        var idTokenNullable: String? = null
        var expirationTime: Long? = null
        // All bits start set. Bits 0 to 3 stand for the four properties and stay set for each key
        // that never appears.
        var flag = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    accessTokenNullable = nullableStringAdapter.fromJson(reader)
                    // Example: with only accessToken and expirationTime present, bits 0 and 3 are
                    // cleared, leaving 0xFFFFFFF6.
                    flag = flag and 0x1.inv()
                }

                1 -> {
                    refreshTokenNullable = nullableStringAdapter.fromJson(reader)
                    flag = flag and 0x2.inv()
                }

                2 -> {
                    idTokenNullable = nullableStringAdapter.fromJson(reader)
                    flag = flag and 0x4.inv()
                }

                3 -> {
                    expirationTime = nullableLongAdapter.fromJson(reader)
                    flag = flag and 0x8.inv()
                }

            }
        }

        reader.endObject()
        // 0xFFFFFFF0 means bits 0 to 3 were all cleared, so every key was present, even if its
        // value was null.
        if (flag == 0xfffffff0.toInt()) {
            return TokenData(accessTokenNullable, refreshTokenNullable,
                idTokenNullable, expirationTime)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // The Int parameter receives the mask that selects which arguments to replace with
                // defaults. The marker type, passed as null, only distinguishes this constructor
                // signature.
                constructor = TokenData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Concurrent first calls may each look up the constructor, but they find the same
                // one, so either stored value works.
                this.constructorRef = constructor
            }
            return constructor.newInstance(accessTokenNullable, refreshTokenNullable,
                idTokenNullable, expirationTime, flag, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("idToken")
        nullableStringAdapter.toJson(writer, value_.idToken)
        writer.name("expirationTime")
        nullableLongAdapter.toJson(writer, value_.expirationTime)
        writer.endObject()
    }
}
