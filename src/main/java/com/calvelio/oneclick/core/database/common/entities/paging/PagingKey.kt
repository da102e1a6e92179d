/*
 * Room entity that stores an integer next offset against a table name, with one row per id.
 */
package com.calvelio.oneclick.core.database.common.entities.paging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PagingKey.TABLE_NAME)
data class PagingKey(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = COLUMN_TABLE_NAME)
    val tableName: String,

    @ColumnInfo(name = COLUMN_NEXT_OFFSET)
    val nextOffset: Int

) {
    companion object {
        const val TABLE_NAME = "paging_key"
        const val COLUMN_TABLE_NAME = "table_name"
        const val COLUMN_NEXT_OFFSET = "next_offset"

    }
}
