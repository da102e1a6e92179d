/*
 * Holds a preview image, as bytes, for an item identified by id.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ChangePreviewImage (
    val id: String,
    val previewImage: List<Byte>? = null
)
