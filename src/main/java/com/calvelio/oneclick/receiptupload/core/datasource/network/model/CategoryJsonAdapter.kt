/*
 * Converts between Category objects and JSON objects keyed by capitalized names such as "Id" and
 * "SortKey", using Moshi's streaming reader and writer. The constructor obtains one delegate
 * adapter per value type from the given Moshi instance, and both directions reuse them. Reading
 * accepts keys in any order and skips unknown ones. It builds a Category only after the object
 * closes, and fails if Id, Label or SortKey is absent or null. Writing emits every property in one
 * fixed order.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import okio.ByteString

class CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Category>() {
    /**
     * Each name's position in this list is the index that selectName returns, so the when branches
     * in fromJson depend on this exact order. Inserting or reordering a name silently shifts every
     * later branch. Matching is case-sensitive, so a key "id" falls to the -1 branch and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "TemplateId", "Label",
            "Description", "Color", "SortKey", "OrganizationId", "Icon", "AlternativeIcon",
            "Flags", "Properties", "CreatedOn", "ChangedOn", "DeletedOn", "CreatedBy",
            "ChangedBy", "DeletedBy", "BeginDate", "EndDate", "Key", "AlternativeName",
            "AlternativeDescription")

    /**
     * Used only for Id, Label and SortKey. A JSON null read through it yields null, which fromJson
     * turns into an error rather than storing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by every optional text property in both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "templateId")

    /**
     * Resolved from the supplied Moshi, so that instance must be able to supply ByteString and
     * LocalDateTime adapters, or this constructor throws.
     */
    private val nullableByteStringAdapter: JsonAdapter<ByteString?> = moshi.adapter(
            ByteString::class.java, emptySet(), "icon")

    /**
     * javaObjectType requests the boxed Integer so that a JSON null can be represented as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "flags")

    /**
     * Generic type arguments are erased at runtime, so the Map<String, String> type is built
     * explicitly to get an adapter that reads string values.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "properties")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "createdOn")

    override fun toString(): String = StringBuilder(30).append("GeneratedJsonAdapter(Category)").toString()

    /**
     * Values land in local variables as their keys arrive. If a key repeats, the later value
     * overwrites the earlier one. The Category is constructed only at the end, so required values
     * can arrive in any position.
     */
    override fun fromJson(reader: JsonReader): Category {
        var id: String? = null
        var templateId: String? = null
        var label: String? = null
        var description: String? = null
        var color: String? = null
        var sortKey: String? = null
        var organizationId: String? = null
        var icon: ByteString? = null
        var alternativeIcon: ByteString? = null
        var flags: Int? = null
        var properties: Map<String, String>? = null
        var createdOn: LocalDateTime? = null
        var changedOn: LocalDateTime? = null
        var deletedOn: LocalDateTime? = null
        var createdBy: String? = null
        var changedBy: String? = null
        var deletedBy: String? = null
        var beginDate: LocalDateTime? = null
        var endDate: LocalDateTime? = null
        var key: String? = null
        var alternativeName: String? = null
        var alternativeDescription: String? = null
        // Throws if the next token is not an object start, so a top-level JSON null is not
        // accepted here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull reports both the Kotlin name and the JSON key plus the
                // reader's path. For example, {"Id": null} fails at once instead of waiting for
                // the end of the object.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id",
                        reader)
                1 -> templateId = nullableStringAdapter.fromJson(reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "Label", reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> color = nullableStringAdapter.fromJson(reader)
                5 -> sortKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortKey",
                        "SortKey", reader)
                6 -> organizationId = nullableStringAdapter.fromJson(reader)
                7 -> icon = nullableByteStringAdapter.fromJson(reader)
                8 -> alternativeIcon = nullableByteStringAdapter.fromJson(reader)
                9 -> flags = nullableIntAdapter.fromJson(reader)
                10 -> properties = nullableMapOfStringStringAdapter.fromJson(reader)
                11 -> createdOn = nullableLocalDateTimeAdapter.fromJson(reader)
                12 -> changedOn = nullableLocalDateTimeAdapter.fromJson(reader)
                13 -> deletedOn = nullableLocalDateTimeAdapter.fromJson(reader)
                14 -> createdBy = nullableStringAdapter.fromJson(reader)
                15 -> changedBy = nullableStringAdapter.fromJson(reader)
                16 -> deletedBy = nullableStringAdapter.fromJson(reader)
                17 -> beginDate = nullableLocalDateTimeAdapter.fromJson(reader)
                18 -> endDate = nullableLocalDateTimeAdapter.fromJson(reader)
                19 -> key = nullableStringAdapter.fromJson(reader)
                20 -> alternativeName = nullableStringAdapter.fromJson(reader)
                21 -> alternativeDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Index -1 means the name is not in options. Both the name and its whole
                    // value, including nested objects or arrays, are consumed so the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop so the reader is left positioned after this object for any
        // enclosing parse.
        reader.endObject()
        // missingProperty covers keys that never appeared. For example, {"Id":"a","Label":"b"}
        // reaches this point and then throws for SortKey. All other properties default to null
        // when absent.
        return Category(
            id = id ?: throw Util.missingProperty("id", "Id", reader),
            templateId = templateId,
            label = label ?: throw Util.missingProperty("label", "Label", reader),
            description = description,
            color = color,
            sortKey = sortKey ?: throw Util.missingProperty("sortKey", "SortKey", reader),
            organizationId = organizationId,
            icon = icon,
            alternativeIcon = alternativeIcon,
            flags = flags,
            properties = properties,
            createdOn = createdOn,
            changedOn = changedOn,
            deletedOn = deletedOn,
            createdBy = createdBy,
            changedBy = changedBy,
            deletedBy = deletedBy,
            beginDate = beginDate,
            endDate = endDate,
            key = key,
            alternativeName = alternativeName,
            alternativeDescription = alternativeDescription
        )
    }

    /**
     * Rejects a null Category; callers who need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as the options list, regardless of the order in
        // which they were read.
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("TemplateId")
        nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("Label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("Color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("SortKey")
        stringAdapter.toJson(writer, value_.sortKey)
        writer.name("OrganizationId")
        nullableStringAdapter.toJson(writer, value_.organizationId)
        writer.name("Icon")
        nullableByteStringAdapter.toJson(writer, value_.icon)
        writer.name("AlternativeIcon")
        nullableByteStringAdapter.toJson(writer, value_.alternativeIcon)
        writer.name("Flags")
        nullableIntAdapter.toJson(writer, value_.flags)
        writer.name("Properties")
        nullableMapOfStringStringAdapter.toJson(writer, value_.properties)
        writer.name("CreatedOn")
        nullableLocalDateTimeAdapter.toJson(writer, value_.createdOn)
        writer.name("ChangedOn")
        nullableLocalDateTimeAdapter.toJson(writer, value_.changedOn)
        writer.name("DeletedOn")
        nullableLocalDateTimeAdapter.toJson(writer, value_.deletedOn)
        writer.name("CreatedBy")
        nullableStringAdapter.toJson(writer, value_.createdBy)
        writer.name("ChangedBy")
        nullableStringAdapter.toJson(writer, value_.changedBy)
        writer.name("DeletedBy")
        nullableStringAdapter.toJson(writer, value_.deletedBy)
        writer.name("BeginDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.beginDate)
        writer.name("EndDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.endDate)
        writer.name("Key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("AlternativeName")
        nullableStringAdapter.toJson(writer, value_.alternativeName)
        writer.name("AlternativeDescription")
        nullableStringAdapter.toJson(writer, value_.alternativeDescription)
        // Closes the object started above. Each writer.name call must be followed by exactly one
        // value, which each delegate adapter supplies, even for null properties.
        writer.endObject()
    }
}
