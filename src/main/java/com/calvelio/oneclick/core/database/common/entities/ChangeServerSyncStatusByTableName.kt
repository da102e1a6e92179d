package com.calvelio.oneclick.core.database.common.entities

/**
 * Carries only the status, with no timestamp; the status defaults to NOT_SPECIFIED.
 */
data class ChangeServerSyncStatusByTableName(
    val tableName: String,
    // Status of the last attempt by application to sync local changes with the backend server
    val lastSyncAttemptStatus: SyncStatus = SyncStatus.NOT_SPECIFIED
)
