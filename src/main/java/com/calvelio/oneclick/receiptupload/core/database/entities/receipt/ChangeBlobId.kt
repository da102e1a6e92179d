/*
 * Pairs a record id with a blob id that may be null.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ChangeBlobId(
    val id: String,
    var blobId: String? = null,
)
