/*
 * Pairs a receipt id with optional preview image bytes. Equality is overridden so two previews
 * match when their ids and image contents match.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

data class ReceiptPreview(
    val receiptId: String,
    val previewImage: ByteArray? = null,
) {
    // Arrays are compared and hashed by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReceiptPreview

        if (receiptId != other.receiptId) return false
        // Two null images count as equal; a null image never equals a non-null one, even an empty
        // array.
        if (previewImage != null) {
            if (other.previewImage == null) return false
            if (!previewImage.contentEquals(other.previewImage)) return false
        } else if (other.previewImage != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = receiptId.hashCode()
        // A null image contributes 0, so objects that are equal also hash alike.
        result = 31 * result + (previewImage?.contentHashCode() ?: 0)
        return result
    }

    companion object {
        const val TABLE_NAME = "receipt_preview"
    }
}
