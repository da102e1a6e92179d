package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

/**
 * Both sync fields have defaults, so building one from objectId and tableName alone gives
 * NOT_SPECIFIED and null.
 */
data class ChangeServerSyncByObjectId(
    val objectId: String,
    val tableName: String,
    // Status of the last attempt by application to sync local changes with the backend server
    val lastSyncAttemptStatus: SyncStatus = SyncStatus.NOT_SPECIFIED,
    // TimeStamp of the last attempt by application to sync local changes with the backend server
    val lastSyncAttemptAt: LocalDateTime? = null
)
