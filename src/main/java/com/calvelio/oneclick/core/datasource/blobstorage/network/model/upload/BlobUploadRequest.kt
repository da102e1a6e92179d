/*
 * Holds the fields of one blob upload, including the file URI string that the logging extensions
 * parse.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

data class BlobUploadRequest(
  val organizationId: String,
  val uploadId: String,
  val uriString: String,
  val sourceColumn: String,
  val sourceId: String,
  val sourceTable: String
)
