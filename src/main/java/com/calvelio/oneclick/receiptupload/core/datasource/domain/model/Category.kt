/*
 * Domain model of a category, carrying optional server and local change-tracking state alongside
 * its display fields. equals and hashCode are written by hand because the default data-class
 * versions compare the icon ByteArray by reference. Here icons with the same bytes match even when
 * they are separate arrays. For example, two otherwise identical categories with icons
 * byteArrayOf(1, 2) in different arrays are equal and hash the same. Every other field is compared
 * with its own equals, and a missing flags argument defaults to CategoryFlags.None.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.domain.model

import com.calvelio.oneclick.core.datasource.common.domain.model.LocalChange
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerChange
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync

data class Category(
    val id: String,
    val label: String,
    val icon: ByteArray? = null,
    val color: String? = null,
    val description: String? = null,
    val sortKey: String,
    val flags: CategoryFlags = CategoryFlags.None,
    val serverChange: ServerChange? = null,
    val serverSync: ServerSync? = null,
    val localChange: LocalChange? = null
) {

    // icon is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false
        if (label != other.label) return false
        // Null-aware comparison: both icons null counts as a match, exactly one null counts as a
        // mismatch, and otherwise the bytes are compared.
        if (icon != null) {
            if (other.icon == null) return false
            if (!icon.contentEquals(other.icon)) return false
        } else if (other.icon != null) return false
        if (color != other.color) return false
        if (description != other.description) return false
        if (sortKey != other.sortKey) return false
        if (flags != other.flags) return false
        if (serverChange != other.serverChange) return false
        if (serverSync != other.serverSync) return false
        if (localChange != other.localChange) return false

        return true
    }

    /**
     * The fields are folded in the same order with multiplier 31. Each null field adds 0, and the
     * icon uses contentHashCode, so the hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (icon?.contentHashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + (serverChange?.hashCode() ?: 0)
        result = 31 * result + (serverSync?.hashCode() ?: 0)
        result = 31 * result + (localChange?.hashCode() ?: 0)
        return result
    }
}
