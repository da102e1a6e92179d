/*
 * Converts BlobInfo to and from a JSON object with capitalised keys such as "Id" and "FileSize",
 * using one Moshi delegate adapter per property type. fromJson reads keys in any order into locals
 * and tracks in a bitmask which keys with defaults were present. It then builds BlobInfo through
 * the primary constructor, or through a defaults constructor found by reflection and cached in
 * constructorRef when some of those keys were absent. toJson writes all fourteen keys in a fixed
 * order. Only Id must be non-null; every other property may be null.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime
import okio.ByteString

class BlobInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BlobInfo>() {
    /**
     * The order of these keys sets the indices that selectName returns in fromJson, so inserting
     * or reordering a name shifts every branch of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "BlobId", "ContainerId", "SourceTable", "SourceColumn", "SourceId", "FileName", "FileSize",
        "Description", "Content", "FileCreationDate", "PreviewContentSmall", "PreviewContentLarge", "DeletedDate"
    )

    /**
     * Non-null delegate used only for Id; the last argument is a label Moshi uses when reporting
     * lookup problems, not a JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "blobId")

    /**
     * Uses the boxed Integer type, so an absent or null FileSize stays null rather than becoming
     * 0.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "fileSize")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "fileCreationDate")

    private val nullableByteStringAdapter: JsonAdapter<ByteString?> =
        moshi.adapter(ByteString::class.java, emptySet(), "previewContentSmall")

    /**
     * Cache for the reflective defaults constructor; two threads that both see null may each look
     * it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<BlobInfo>? = null

    override fun fromJson(reader: JsonReader): BlobInfo {
        var id: String? = null
        var blobId: String? = null
        var containerId: String? = null
        var sourceTable: String? = null
        var sourceColumn: String? = null
        var sourceId: String? = null
        var fileName: String? = null
        var fileSize: Int? = null
        var description: String? = null
        var content: String? = null
        var fileCreationDate: LocalDateTime? = null
        var previewContentSmall: ByteString? = null
        var previewContentLarge: ByteString? = null
        var deletedDate: LocalDateTime? = null
        // Every bit starts set, and each present key that has a default clears its own bit, from
        // 0x4 for ContainerId through 0x2000 for DeletedDate. A bit still set at the end means
        // that key was missing; bits 0x1 and 0x2 are never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the name is not in options; skipping both the name and the
                    // value ignores unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for Id fails here at once, while a missing Id is only
                    // caught after the loop; a repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "Id", reader
                    )
                }
                1 -> {
                    // BlobId clears no mask bit, so when it is absent null is passed for it on
                    // either construction path.
                    blobId = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    containerId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // takes the place of the constructor's default.
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    sourceTable = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    sourceColumn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    sourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    fileSize = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    fileCreationDate = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    previewContentSmall = nullableByteStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    previewContentLarge = nullableByteStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    deletedDate = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // -16381 is ~0x3FFC, with bits 2 to 13 all cleared, meaning every key from ContainerId to
        // DeletedDate appeared, so no defaults are needed and the plain constructor is used.
        if (mask == -16381) {
            @Suppress("UNCHECKED_CAST") return BlobInfo(
                id ?: throw Util.missingProperty(
                    "id",
                    "Id",
                    reader
                ),
                blobId,
                containerId,
                sourceTable,
                sourceColumn,
                sourceId,
                fileName,
                fileSize,
                description,
                content,
                fileCreationDate,
                previewContentSmall,
                previewContentLarge,
                deletedDate
            )
        } else {
            // Some key was missing, so the defaults constructor is used: it takes the fourteen
            // values plus the mask and a marker, and applies BlobInfo's default to each parameter
            // whose bit is still set. For example, JSON lacking only DeletedDate leaves 0x2000
            // set, giving -16381 + 8192 = -8189.
            @Suppress("DEPRECATED_IDENTITY_EQUALS") val localConstructor: Constructor<BlobInfo> =
                this.constructorRef ?: BlobInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    LocalDateTime::class.java,
                    ByteString::class.java,
                    ByteString::class.java,
                    LocalDateTime::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The trailing null fills the marker slot; the null locals passed for parameters whose
            // bits are set are replaced by their defaults.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "Id", reader),
                blobId,
                containerId,
                sourceTable,
                sourceColumn,
                sourceId,
                fileName,
                fileSize,
                description,
                content,
                fileCreationDate,
                previewContentSmall,
                previewContentLarge,
                deletedDate,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BlobInfo?) {
        // Only non-null values are accepted; callers with nullable values need the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All fourteen keys are written every time, in the same order as options, and each value
        // passes through its type's delegate, null values included.
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("BlobId")
        nullableStringAdapter.toJson(writer, value_.blobId)
        writer.name("ContainerId")
        nullableStringAdapter.toJson(writer, value_.containerId)
        writer.name("SourceTable")
        nullableStringAdapter.toJson(writer, value_.sourceTable)
        writer.name("SourceColumn")
        nullableStringAdapter.toJson(writer, value_.sourceColumn)
        writer.name("SourceId")
        nullableStringAdapter.toJson(writer, value_.sourceId)
        writer.name("FileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("FileSize")
        nullableIntAdapter.toJson(writer, value_.fileSize)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("Content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("FileCreationDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.fileCreationDate)
        writer.name("PreviewContentSmall")
        nullableByteStringAdapter.toJson(writer, value_.previewContentSmall)
        writer.name("PreviewContentLarge")
        nullableByteStringAdapter.toJson(writer, value_.previewContentLarge)
        writer.name("DeletedDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.deletedDate)
        writer.endObject()
    }

    /**
     * Returns a fixed label that does not depend on any adapter state.
     */
    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("BlobInfo")
            append(')') }
    }
}
