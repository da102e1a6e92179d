/*
 * Room entity that keeps an optional string map for each work id. work_id is the primary key, so
 * there is one row per work id. receipt_id is indexed so rows can be found by receipt, and several
 * work rows may share one receipt.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = ReceiptsWorkData.TABLE_NAME,
    primaryKeys = [ReceiptsWorkData.COLUMN_WORK_ID],
    indices = [Index(value = [ReceiptsWorkData.COLUMN_RECEIPT_ID])]
)
data class ReceiptsWorkData (
    @ColumnInfo(name = COLUMN_WORK_ID)
    val workId: String,
    @ColumnInfo(name = COLUMN_RECEIPT_ID)
    val receiptId: String,
    @ColumnInfo(name = "data")
    val data: Map<String, String>? = null
) {

    companion object {
        const val TABLE_NAME = "receipts_work_data"

        /**
         * These constants are used in the entity annotation, so the table and column names stay in
         * one place.
         */
        const val COLUMN_WORK_ID: String = "work_id"
        const val COLUMN_RECEIPT_ID: String = "receipt_id"
    }
}
