/*
 * Describes a blob reference whose download URI is resolved on demand; the content disposition
 * defaults to null.
 */
package com.calvelio.oneclick.core.runtime.blobstorage

interface DownloadReferenceObject {
    val referenceId: String
    val blobId: String
    val blobOrganizationId: String
    val name: String

    suspend fun provideDownloadUri(filename: String?): String

    val contentDisposition: String?
        get() = null
}
