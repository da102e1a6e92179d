/*
 * Maps the capitalized JSON keys Url, BlobName, ContainerName and RequestHeaders onto an upload
 * target, and the nested headers are parsed by their own adapter.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadStorageResponse internal constructor(
  @field:Json(name = "Url") val url: String,
  @field:Json(name = "BlobName") val blobName: String,
  @field:Json(name = "ContainerName") val containerName: String,
  @field:Json(name = "RequestHeaders") val requestHeaders: UploadRequestHeaders,
)
