/*
 * Room entity that records, for each synced object, the table it belongs to, the status of its
 * last sync attempt, and when a sync was last attempted and last succeeded. The companion's
 * column-name constants feed both the column annotations and the index, so queries can reuse the
 * same names.
 */
package com.calvelio.oneclick.core.database.common.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * The table_name index keeps per-table lookups from scanning the whole table.
 */
@Entity(
    tableName = "server_sync",
    indices = [
        Index(
            value = [ServerSync.COLUMN_TABLE_NAME],
            orders = [Index.Order.ASC]
        )
    ]
)
/**
 * A row built with only id, objectId and tableName means no attempt has been recorded yet: status
 * NOT_SPECIFIED and both timestamps null.
 */
data class ServerSync(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = ServerSync.COLUMN_OBJECT_ID)
    val objectId: String,

    @ColumnInfo(name = ServerSync.COLUMN_TABLE_NAME)
    val tableName: String,

    @ColumnInfo(name = ServerSync.COLUMN_LAST_SYNC_ATTEMPT_STATUS)
    val lastSyncAttemptStatus: SyncStatus = SyncStatus.NOT_SPECIFIED,

    @ColumnInfo(name = ServerSync.COLUMN_LAST_SYNC_ATTEMPT_AT)
    val lastSyncAttemptAt: LocalDateTime? = null,

    @ColumnInfo(name = ServerSync.COLUMN_LAST_SYNC_SUCCEED_AT)
    val lastSyncSucceedAt: LocalDateTime? = null
) {
    companion object {
        const val COLUMN_OBJECT_ID = "object_id"
        const val COLUMN_TABLE_NAME = "table_name"
        const val COLUMN_LAST_SYNC_ATTEMPT_STATUS = "last_sync_attempt_status"
        const val COLUMN_LAST_SYNC_ATTEMPT_AT = "last_sync_attempt_at"
        const val COLUMN_LAST_SYNC_SUCCEED_AT = "last_sync_succeed_at"

        /**
         * Column that holds the id of the synced object; relations join it to their parent's id.
         */
        const val SYNC_REFERENCE_COLUMN_NAME = COLUMN_OBJECT_ID
        /**
         * A second alias for object_id, identical to SYNC_REFERENCE_COLUMN_NAME.
         */
        const val REFERENCE_ID_COLUMN_NAME = COLUMN_OBJECT_ID
    }
}
