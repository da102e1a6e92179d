/*
 * Reads and writes DownloadUrlResponse JSON by hand with Moshi's streaming reader and writer.
 * Property names are matched against a prebuilt options table, and each value goes to a string,
 * nullable string or string-map adapter obtained once from the Moshi instance. The collected
 * values are checked before the object is built. Writing emits all six names in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.download

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("CascadeIf")
class DownloadUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadUrlResponse>() {
    /**
     * Order matters: selectName returns the index of the matched name, and the when branches below
     * rely on these positions, so RequestHeaders is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "Url",
            "BlobName",
            "ContainerName",
            "FolderName",
            "RequestHeaders",
            "Ready"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "blobName")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    String::class.java), emptySet(), "requestHeaders")

    override fun fromJson(reader: JsonReader): DownloadUrlResponse {
        var url: String? = null
        var blobName: String? = null
        var containerName: String? = null
        var folderName: String? = null
        var requestHeaders: Map<String, String>? = null
        var ready: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice simply overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for Url fails here, while an absent Url fails later
                    // with a missing-property error.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "Url",
                            reader)
                }
                1 -> blobName = nullableStringAdapter.fromJson(reader)
                2 -> containerName = nullableStringAdapter.fromJson(reader)
                3 -> folderName = nullableStringAdapter.fromJson(reader)
                4 -> requestHeaders = nullableMapOfStringStringAdapter.fromJson(reader)
                5 -> ready = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DownloadUrlResponse(
                url = url ?: throw Util.missingProperty("url", "Url", reader),
                blobName = blobName,
                containerName = containerName,
                folderName = folderName,
                requestHeaders = requestHeaders,
                ready = ready
        )
    }

    override fun toJson(writer: JsonWriter, value_: DownloadUrlResponse?) {
        // Only non-null values are accepted here; the nullSafe() wrapper is what handles a null
        // response.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional fields are still passed to their nullable adapters, so their output
        // follows the writer's null handling.
        writer.beginObject()
        writer.name("Url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("BlobName")
        nullableStringAdapter.toJson(writer, value_.blobName)
        writer.name("ContainerName")
        nullableStringAdapter.toJson(writer, value_.containerName)
        writer.name("FolderName")
        nullableStringAdapter.toJson(writer, value_.folderName)
        writer.name("RequestHeaders")
        nullableMapOfStringStringAdapter.toJson(writer, value_.requestHeaders)
        writer.name("Ready")
        nullableStringAdapter.toJson(writer, value_.ready)
        writer.endObject()
    }

    /**
     * The capacity of 41 equals the length of the fixed label it builds.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DownloadUrlResponse").append(')')
    }
}
