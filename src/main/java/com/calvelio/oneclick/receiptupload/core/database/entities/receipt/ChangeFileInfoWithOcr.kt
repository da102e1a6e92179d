/*
 * Holds the same id, URI and size as ChangeFileInfo, plus optional content text.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ChangeFileInfoWithOcr(
    val id: String,
    var fileUri: String? = null,
    val fileSize: Long? = null,
    val content: String? = null
)
