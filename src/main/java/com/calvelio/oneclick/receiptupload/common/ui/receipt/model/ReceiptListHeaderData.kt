/*
 * Holds what a receipt list section header shows: its id, caption, item count, optional colour and
 * optional icon bytes. Equality and hashing are written by hand so that the icon array is compared
 * by content, not by reference.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.model

import androidx.compose.ui.graphics.Color

data class ReceiptListHeaderData(
    val id: String,
    val caption: String,
    val count: Int,
    val color: Color? = null,
    val iconAsBytes: ByteArray? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReceiptListHeaderData

        if (id != other.id) return false
        if (caption != other.caption) return false
        if (count != other.count) return false
        if (color != other.color) return false
        // Two null icons count as equal, but a null icon and a non-null icon do not.
        if (iconAsBytes != null) {
            if (other.iconAsBytes == null) return false
            if (!iconAsBytes.contentEquals(other.iconAsBytes)) return false
        } else if (other.iconAsBytes != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + count
        result = 31 * result + (color?.hashCode() ?: 0)
        // contentHashCode keeps the hash consistent with the content-based equals above.
        result = 31 * result + (iconAsBytes?.contentHashCode() ?: 0)
        return result
    }
}
