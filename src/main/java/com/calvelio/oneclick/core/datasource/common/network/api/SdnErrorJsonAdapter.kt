/*
 * Reads and writes SdnError JSON with Moshi. fromJson matches each key against options by index,
 * decodes the value with the adapter for its type and clears one bit of a mask per field seen.
 * When all eight fields appeared it calls the primary constructor; otherwise it calls the Kotlin
 * default-argument constructor by reflection so absent fields get their declared defaults. toJson
 * writes the eight properties back under their JSON names.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SdnErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SdnError>() {

    /**
     * The index of each name here is the branch number in fromJson, so reordering or inserting
     * names must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isProcessed",
        "code",
        "messageType",
        "message",
        "additionalInformation",
        "logInformation",
        "validationResult",
        "error"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isProcessed")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "messageType")
    /**
     * Shared by "message" and "error"; values come back as Moshi's generic types such as maps,
     * lists, strings and doubles, which is what SdnError.message inspects.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "message")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "validationResult"
        )

    /**
     * Caches the reflective constructor; concurrent first calls may each look it up, which only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SdnError>? = null

    override fun fromJson(reader: JsonReader): SdnError? {
        var isProcessed: Boolean? = null
        var code: Int? = null
        var messageType: String? = null
        var rawMessage: Any? = null
        var additionalInformation: String? = null
        var logInformation: String? = null
        var validationResult: Map<String, String>? = null
        var error: Any? = null

        // Starts with every bit set, meaning every parameter uses its default; bit i is cleared
        // when option i is read, even if the JSON value is null.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isProcessed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    messageType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    rawMessage = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    additionalInformation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    logInformation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    validationResult = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    error = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                -1 -> {
                    // Keys not listed in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -256 has the low eight bits clear, so all fields were present. For a body with only
        // "code" and "message", mask = -1 and ~2 and ~8 = -11, which leaves bits 0, 2, 4, 5, 6 and
        // 7 set and takes the reflective path.
        return if (mask == -256) {
            SdnError(
                isProcessed = isProcessed,
                code = code,
                messageType = messageType,
                rawMessage = rawMessage,
                additionalInformation = additionalInformation,
                logInformation = logInformation,
                validationResult = validationResult,
                error = error
            )
        } else {
            // The parameter types must match SdnError's eight properties in order, followed by the
            // Int mask and the marker; adding or reordering properties requires updating this
            // list.
            val ctor = constructorRef ?: SdnError::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Any::class.java,
                String::class.java,
                String::class.java,
                Map::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The final null fills the marker parameter.
            ctor.newInstance(
                isProcessed,
                code,
                messageType,
                rawMessage,
                additionalInformation,
                logInformation,
                validationResult,
                error,
                mask,
                null
            )
        }
    }

    /**
     * Writes rawMessage under "message", not the derived message text; a null value throws, so
     * nullable use goes through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SdnError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isProcessed")
        nullableBooleanAdapter.toJson(writer, value_.isProcessed)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value_.messageType)
        writer.name("message")
        nullableAnyAdapter.toJson(writer, value_.rawMessage)
        writer.name("additionalInformation")
        nullableStringAdapter.toJson(writer, value_.additionalInformation)
        writer.name("logInformation")
        nullableStringAdapter.toJson(writer, value_.logInformation)
        writer.name("validationResult")
        nullableMapOfStringStringAdapter.toJson(writer, value_.validationResult)
        writer.name("error")
        nullableAnyAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("SdnError").append(')')
    }
}
