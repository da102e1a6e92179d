/*
 * Converts a Quadrangle to and from a JSON object with the eight numeric keys x1 through y4, using
 * one Float adapter taken from the Moshi instance for every value. When reading, keys are matched
 * by index against a fixed name list, and each value is held in a nullable local. The Quadrangle
 * is built only after the whole object has been consumed. Writing emits the same eight keys in the
 * same fixed order, so the output reads back through fromJson.
 */
package com.calvelio.oneclick.core.database.scan.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuadrangleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Quadrangle>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the 0 to 7 branches below; reordering it would route values into the wrong
     * coordinates.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x1", "y1", "x2", "y2", "x3", "y3",
        "x4", "y4")

    /**
     * A single adapter serves all eight fields because every coordinate is a Float.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "x1")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(Quadrangle)")
    }

    override fun fromJson(reader: JsonReader): Quadrangle {
        var x1: Float? = null
        var y1: Float? = null
        var x2: Float? = null
        var y2: Float? = null
        var x3: Float? = null
        var y3: Float? = null
        var x4: Float? = null
        var y4: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. If a key appears twice, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null fails right away instead of leaving the coordinate unset.
                0 -> x1 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x1", "x1", reader)
                1 -> y1 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y1", "y1", reader)
                2 -> x2 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x2", "x2", reader)
                3 -> y2 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y2", "y2", reader)
                4 -> x3 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x3", "x3", reader)
                5 -> y3 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y3", "y3", reader)
                6 -> x4 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x4", "x4", reader)
                7 -> y4 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y4", "y4", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object fails here, after the object has been read; for example,
        // JSON lacking "y4" throws missingProperty for y4.
        return Quadrangle(
            x1 = x1 ?: throw Util.missingProperty("x1", "x1", reader),
            y1 = y1 ?: throw Util.missingProperty("y1", "y1", reader),
            x2 = x2 ?: throw Util.missingProperty("x2", "x2", reader),
            y2 = y2 ?: throw Util.missingProperty("y2", "y2", reader),
            x3 = x3 ?: throw Util.missingProperty("x3", "x3", reader),
            y3 = y3 ?: throw Util.missingProperty("y3", "y3", reader),
            x4 = x4 ?: throw Util.missingProperty("x4", "x4", reader),
            y4 = y4 ?: throw Util.missingProperty("y4", "y4", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Quadrangle?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x1")
        floatAdapter.toJson(writer, value_.x1)
        writer.name("y1")
        floatAdapter.toJson(writer, value_.y1)
        writer.name("x2")
        floatAdapter.toJson(writer, value_.x2)
        writer.name("y2")
        floatAdapter.toJson(writer, value_.y2)
        writer.name("x3")
        floatAdapter.toJson(writer, value_.x3)
        writer.name("y3")
        floatAdapter.toJson(writer, value_.y3)
        writer.name("x4")
        floatAdapter.toJson(writer, value_.x4)
        writer.name("y4")
        floatAdapter.toJson(writer, value_.y4)
        writer.endObject()
    }
}
