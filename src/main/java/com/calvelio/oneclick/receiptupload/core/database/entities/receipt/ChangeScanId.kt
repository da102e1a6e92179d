/*
 * Pairs a record id with a nullable scan id that has no default.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ChangeScanId(
    val id: String,
    var scanId: String?,
)
