/*
 * Plain result class, not an entity, holding the Progress columns except id, so a query can return
 * progress keyed by reference id and action key.
 */
package com.calvelio.oneclick.core.database.common.entities.progress

import androidx.room.ColumnInfo
import java.time.LocalDateTime

data class ChangeProgressByReferenceId(
    @ColumnInfo(name = "reference_id")
    val referenceId: String,

    @ColumnInfo(name = "action_key")
    val actionKey: String,

    @ColumnInfo(name = "total_size")
    val totalSize: Long,

    @ColumnInfo(name = "size")
    var size: Long,

    var timestamp: LocalDateTime,
    var state: ProgressState,
    var error: String? = null,
)
