/*
 * Carries what a blob download needs: organization, blob, local URI, total size and naming hints.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.download

data class DownloadRequest(
    val organizationId: String,
    val blobId: String,
    val uriString: String,
    val totalSize: Long,
    val filename: String?,
    val contentDisposition: String? = null
)
