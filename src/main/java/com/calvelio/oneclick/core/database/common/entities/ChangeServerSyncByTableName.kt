package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

/**
 * Holds no objectId; omitted sync fields default to NOT_SPECIFIED and a null timestamp.
 */
data class ChangeServerSyncByTableName(
    val tableName: String,
    // Status of the last attempt by application to sync local changes with the backend server
    val lastSyncAttemptStatus: SyncStatus = SyncStatus.NOT_SPECIFIED,
    // TimeStamp of the last attempt by application to sync local changes with the backend server
    val lastSyncAttemptAt: LocalDateTime? = null
)
