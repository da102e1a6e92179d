/*
 * Room query result that joins an embedded receipt with its relations and a raw matchInfo byte
 * column. Equality and hashing are overridden so two results holding equal bytes in separate
 * arrays count as equal.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class ReceiptWithMatchInfo(
    @Embedded
    val receiptAndRelations: ReceiptAndRelations,
    @ColumnInfo(name = "matchInfo")
    val matchInfo: ByteArray
) {

    // matchInfo is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReceiptWithMatchInfo

        if (receiptAndRelations != other.receiptAndRelations) return false
        if (!matchInfo.contentEquals(other.matchInfo)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = receiptAndRelations.hashCode()
        // The hash uses contentHashCode, so it agrees with equals: equal byte contents always give
        // equal hashes.
        result = 31 * result + matchInfo.contentHashCode()
        return result
    }
}
