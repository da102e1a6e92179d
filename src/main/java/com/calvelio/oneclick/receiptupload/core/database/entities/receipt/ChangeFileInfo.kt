/*
 * Pairs a record id with an optional file URI and file size.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ChangeFileInfo(
    val id: String,
    var fileUri: String? = null,
    val fileSize: Long? = null,
)
