package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

/**
 * Timestamps default to null; ChangeUtils treats a non-null deletedAt as deleted, and createdAt or
 * updatedAt as pending upload.
 */
data class LocalChange(
    val id: String,
    val objectId: String,
    val tableName: String,
    var createdAt: LocalDateTime? = null,
    var updatedAt: LocalDateTime? = null,
    var deletedAt: LocalDateTime? = null,
) {
    companion object {
        const val COLUMN_OBJECT_ID = "object_id"
        const val COLUMN_TABLE_NAME = "table_name"
        const val COLUMN_CREATED_AT = "created_at"
        const val COLUMN_UPDATED_AT = "updated_at"
        const val COLUMN_DELETED_AT = "deleted_at"

        /**
         * Column that holds the id of the changed object; relations join it to their parent's id.
         */
        const val SYNC_REFERENCE_COLUMN_NAME = COLUMN_OBJECT_ID
        const val REFERENCE_ID_COLUMN_NAME = COLUMN_OBJECT_ID
    }
}
