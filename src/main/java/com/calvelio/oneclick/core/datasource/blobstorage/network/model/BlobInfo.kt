/*
 * Defines the JSON shape of one stored blob's metadata, with Moshi mapping each PascalCase JSON
 * key to a camelCase property through @Json.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import okio.ByteString

/**
 * Moshi codegen builds this adapter at compile time; id must be present and non-null or decoding
 * fails, while every other field accepts null. Moshi has no built-in adapter for LocalDateTime or
 * ByteString, so the Moshi instance needs ones for them.
 */
@JsonClass(generateAdapter = true)
data class BlobInfo(
    @Json(name = "Id") val id: String,
    @Json(name = "BlobId") val blobId: String?,
    @Json(name = "ContainerId") val containerId: String? = null,
    @Json(name = "SourceTable") val sourceTable: String? = null,
    @Json(name = "SourceColumn") val sourceColumn: String? = null,
    @Json(name = "SourceId") val sourceId: String? = null,
    @Json(name = "FileName") val fileName: String? = null,
    @Json(name = "FileSize") val fileSize: Int? = null,
    @Json(name = "Description") val description: String? = null,
    @Json(name = "Content") val content: String? = null,
    @Json(name = "FileCreationDate") val fileCreationDate: LocalDateTime? = null, // TODO review if needed
    @Json(name = "PreviewContentSmall") val previewContentSmall: okio.ByteString? = null,
    @Json(name = "PreviewContentLarge") val previewContentLarge: okio.ByteString? = null, // TODO review if needed
    @Json(name = "DeletedDate") val deletedDate: LocalDateTime? = null,
)
