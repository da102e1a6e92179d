/*
 * Models the two x-ms blob headers received in an upload storage response and exposes them as a
 * header map.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadRequestHeaders internal constructor(
  @field:Json(name = KEY_X_MS_BLOB_TYPE)
  val xMsBlobType: String,

  @Suppress("ConstructorParameterNaming")
  @field:Json(name = KEY_X_MS_BLOB_CONTENT_DISPOSITION)
  val xMsBlobContentDisposition: String
) {
  /**
   * Built once, on first access, from the constructor values. It is mutable so callers can
   * overwrite the content disposition, and those edits stay in this instance's map.
   */
  val headerMap: MutableMap<String, String> by lazy {
    mutableMapOf(
      KEY_X_MS_BLOB_TYPE to xMsBlobType,
      KEY_X_MS_BLOB_CONTENT_DISPOSITION to xMsBlobContentDisposition
    )
  }

  companion object {
    private const val KEY_X_MS_BLOB_TYPE = "x-ms-blob-type"
    private const val KEY_X_MS_BLOB_CONTENT_DISPOSITION = "x-ms-blob-content-disposition"

    @Suppress("FunctionName")
    fun MutableMap<String, String>.setXmsBlobContentDisposition(value: String) {
      put(KEY_X_MS_BLOB_CONTENT_DISPOSITION, value)
    }
  }
}
