/*
 * Pairs a record id with a required, changeable category id string.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ChangeCategory(
    val id: String,
    var categoryId: String,
)
