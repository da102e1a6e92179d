/*
 * Carries just a receipt's id, name and nullable content text.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ReceiptFts(
    val id: String,
    val name: String,
    val content: String?
)
