package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

/**
 * Pairs a record id with a new name, which is never null.
 */
data class ChangeName(
    val id: String,
    var name: String,
)
