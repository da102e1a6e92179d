/*
 * Identifies the blob whose download URL is requested, plus optional naming hints.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.download

data class DownloadUrlRequest(
    val organizationId: String,
    val blobId: String,
    val filename: String?,
    val contentDisposition: String? = null
)
