/*
 * Moshi adapter that reads and writes GenericError under its JSON key names. fromJson matches each
 * key against a fixed options table, skips unknown keys, and clears one bit in a mask for each
 * known field it reads. If all six fields appeared, it calls the primary constructor. Otherwise it
 * calls, by reflection, a constructor that also takes the mask, so fields that were never read get
 * their declared defaults. That constructor is looked up once and cached. toJson writes the same
 * six keys back in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenericErrorJsonAdapter(moshi: Moshi) : JsonAdapter<GenericError>() {
    /**
     * The order here sets the indices that selectName returns below: 0 is errorcode and 5 is
     * Errors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorcode", "error_code",
            "error_description", "error", "Message", "Errors")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "statusCode")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorDescription")
    /**
     * The Java type is Map<String, List<String>>, because reflected types carry no Kotlin
     * nullability.
     */
    private val nullableMapOfStringNullableListOfNullableStringAdapter:
            JsonAdapter<Map<String, List<String?>?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    Types.newParameterizedType(List::class.java, String::class.java)),
                    emptySet(), "errors")

    override fun toString(): String = StringBuilder(34).apply {
        append("GeneratedJsonAdapter(").append("GenericError").append(')')
    }.toString()


    override fun fromJson(reader: JsonReader): GenericError {
        var statusCode: Int? = null
        var errorCode: Int? = null
        var errorDescription: String? = null
        var error: String? = null
        var internalMessage: String? = null
        var errors: Map<String, List<String?>?>? = null
        // Starts with every bit set. Clearing bit n marks parameter n as read, and bits above 5
        // always stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the value is passed as given
                    // rather than defaulted.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    errorCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    errorDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    internalMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    errors = nullableMapOfStringNullableListOfNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every field was present. A body
        // with only "error" leaves mask0 at 0xfffffff7 and takes the reflective branch.
        return if (mask0 == 0xffffffc0.toInt()) {
            GenericError(statusCode = statusCode, errorCode = errorCode,
                    errorDescription = errorDescription, error = error,
                    internalMessage = internalMessage, errors = errors)
        } else {
            // This constructor takes the six values, then the mask, then a marker argument. It is
            // looked up only when nothing is cached yet.
            val localConstructor: Constructor<GenericError> = this.constructorRef ?:
            GenericError::class.java.getDeclaredConstructor(
                    java.lang.Integer::class.java, java.lang.Integer::class.java,
                    String::class.java, String::class.java, String::class.java, Map::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Each bit still set in mask0 makes Kotlin apply that parameter's declared default,
            // and null fills the marker slot.
            localConstructor.newInstance(statusCode, errorCode, errorDescription, error,
                    internalMessage, errors, mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: GenericError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null values are actually written depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("errorcode")
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.name("error_code")
        nullableIntAdapter.toJson(writer, value_.errorCode)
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

    /**
     * Volatile makes a constructor cached by one thread visible to other threads. A race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GenericError>? = null
}
