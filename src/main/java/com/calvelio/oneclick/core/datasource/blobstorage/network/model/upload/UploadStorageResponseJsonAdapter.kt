/*
 * Converts UploadStorageResponse to and from a JSON object whose keys are Url, BlobName,
 * ContainerName and RequestHeaders. Reading matches each key by its index in options and hands the
 * value to either the String adapter or the UploadRequestHeaders adapter. The object is built only
 * once the whole JSON object has been read. Writing emits all four keys in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class UploadStorageResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UploadStorageResponse>() {

    /**
     * The index of each name here is the branch number in fromJson, so 0 is Url and 3 is
     * RequestHeaders; reordering this list would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Url",
        "BlobName",
        "ContainerName",
        "RequestHeaders"
    )

    /**
     * One String adapter serves Url, BlobName and ContainerName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url"
    )

    private val uploadRequestHeadersAdapter: JsonAdapter<UploadRequestHeaders> = moshi.adapter(
        UploadRequestHeaders::class.java,
        emptySet(),
        "requestHeaders"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UploadStorageResponse)"

    override fun fromJson(reader: JsonReader): UploadStorageResponse {
        reader.beginObject()
        var url: String? = null
        var blobName: String? = null
        var containerName: String? = null
        var requestHeaders: UploadRequestHeaders? = null
        while (reader.hasNext()) {
            // A name not in options gives -1, so extra keys are skipped rather than rejected; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, which is reported differently from an
                    // absent key, checked after the loop.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "Url",
                        reader
                    )

                }

                1 -> {
                    blobName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blobName",
                        "BlobName",
                        reader
                    )

                }

                2 -> {
                    containerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "containerName",
                        "ContainerName",
                        reader
                    )

                }

                3 -> {
                    requestHeaders = uploadRequestHeadersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestHeaders",
                        "RequestHeaders",
                        reader
                    )

                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required: for example, an object holding only Url and BlobName fails on
        // containerName with missingProperty.
        return UploadStorageResponse(
            url = url ?: throw Util.missingProperty("url", "Url", reader),
            blobName = blobName ?: throw Util.missingProperty("blobName", "BlobName", reader),
            containerName = containerName ?: throw Util.missingProperty(
                "containerName",
                "ContainerName",
                reader
            ),
            requestHeaders = requestHeaders ?: throw Util.missingProperty(
                "requestHeaders",
                "RequestHeaders",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadStorageResponse?) {
        // A null value is rejected outright; writing null requires the nullSafe() wrapper named in
        // the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("BlobName")
        stringAdapter.toJson(writer, value_.blobName)
        writer.name("ContainerName")
        stringAdapter.toJson(writer, value_.containerName)
        writer.name("RequestHeaders")
        uploadRequestHeadersAdapter.toJson(writer, value_.requestHeaders)
        writer.endObject()
    }
}
