/*
 * Holds the server's answer to a download URL request; only Url is required, and the JSON names
 * are capitalised while the Kotlin properties are not.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.download

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadUrlResponse(
    @Json(name = "Url") val url: String,
    @Json(name = "BlobName") val blobName: String?,
    @Json(name = "ContainerName") val containerName: String?,
    @Json(name = "FolderName") val folderName: String?,
    @Json(name = "RequestHeaders") val requestHeaders: Map<String, String>?,
    @Json(name = "Ready") val ready: String?
)
