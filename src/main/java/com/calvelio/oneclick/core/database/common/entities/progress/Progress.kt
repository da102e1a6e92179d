/*
 * Room entity for the progress table, one row per id, recording how much of totalSize an action
 * has reached for a reference id, with a timestamp, a ProgressState and optional error text. size,
 * timestamp, state and error are var so a loaded row can be changed and written back, while the
 * other fields stay fixed.
 */
package com.calvelio.oneclick.core.database.common.entities.progress

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Progress of an action, identified by its action key, for a reference id.
 */
@Entity(
    tableName = "progress"
)
data class Progress(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    val id: String,

    @ColumnInfo(name = COLUMN_REFERENCE_ID)
    val referenceId: String,

    @ColumnInfo(name = COLUMN_ACTION_KEY)
    val actionKey: String,

    @ColumnInfo(name = COLUMN_TOTAL_SIZE)
    val totalSize: Long,

    @ColumnInfo(name = COLUMN_SIZE)
    var size: Long,

    @ColumnInfo(name = COLUMN_TIMESTAMP)
    var timestamp: LocalDateTime,

    @ColumnInfo(name = COLUMN_STATE)
    var state: ProgressState,

    @ColumnInfo(name = COLUMN_ERROR)
    var error: String? = null,
) {
    /**
     * ChangeProgressByReferenceId repeats these names as literals, so renaming a column here must
     * be matched there.
     */
    companion object {
        const val COLUMN_ID = "id"
        const val COLUMN_REFERENCE_ID = "reference_id"
        const val COLUMN_ACTION_KEY = "action_key"
        const val COLUMN_TOTAL_SIZE = "total_size"
        const val COLUMN_SIZE = "size"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_STATE = "state"
        const val COLUMN_ERROR = "error"
    }
}
