/*
 * Keeps sync bookkeeping for local tables on top of ServerSyncDao and LocalChangeDao, keyed by
 * object id plus table name. A sync round starts with setStartSyncTable, which stamps the network
 * member's master row and every row id of the table as IN_PROGRESS with one timestamp.
 * setSyncTableStatus must then get that same timestamp, since it finds the per-row entries by
 * table name and timestamp. checkShouldSyncTable uses the master row to decide whether a new round
 * may start. The remaining methods pass straight through to the two DAOs.
 */
package com.calvelio.oneclick.core.database.common

import androidx.sqlite.db.SimpleSQLiteQuery
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.common.entities.ChangeDeletedAtByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByTableName
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncStatusByTableName
import com.calvelio.oneclick.core.database.common.entities.ChangeUpdatedAtByObjectId
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.utils.DateTimeUtils
import java.time.Duration
import java.time.LocalDateTime

/**
 * dbExecutor groups the multi-step writes into one Room transaction, so a failure midway rolls
 * back the master row and the per-row marks together.
 */
class SyncStoreDb(
    private val dbExecutor: DatabaseExecutor,
    private val serverSyncDao: ServerSyncDao,
    private val localChangeDao: LocalChangeDao
) {

    /**
     * referenceIdColumnName defaults to id; a table keyed by another column must name it, or the
     * SELECT fails on the unknown column.
     */
    suspend fun setStartSyncTable(
        timestamp: LocalDateTime,
        networkMemberId: String,
        tableName: String,
        referenceIdColumnName: String = "id"
    ) =
        // Perform all database operations inside the transaction
        dbExecutor.withTransaction {
            // Mark master table as IN_PROGRESS
            serverSyncDao.upsertServerSyncByObjectId(
                ChangeServerSyncByObjectId(
                    objectId = networkMemberId,
                    tableName = tableName,
                    lastSyncAttemptStatus = SyncStatus.IN_PROGRESS,
                    lastSyncAttemptAt = timestamp
                )
            )

            // Table and column names are spliced into the SQL text because identifiers cannot be
            // bound as query arguments, so callers must pass real names from the schema.
            val query = SimpleSQLiteQuery(
                query = "SELECT $referenceIdColumnName FROM $tableName"
            )

            // A null result leaves only the master row marked IN_PROGRESS, and so does an empty
            // table.
            val ids = serverSyncDao.getObjectIds(query)

            // Each row gets its own upsert carrying the same timestamp, which is what
            // setSyncTableStatus later matches on; a table of 500 rows therefore means 501 upserts
            // inside the transaction.
            ids?.forEach {
                // mark each row of the table as IN_PROGRESS

                serverSyncDao.upsertServerSyncByObjectId(
                    ChangeServerSyncByObjectId(
                        objectId = it,
                        tableName = tableName,
                        lastSyncAttemptStatus = SyncStatus.IN_PROGRESS,
                        lastSyncAttemptAt = timestamp
                    )
                )
            }
        }

    /**
     * Marks the networkMemberId entry as syncStatus; the other entries are selected by table name
     * and timestamp, so it should get the timestamp passed to setStartSyncTable.
     */
    suspend fun setSyncTableStatus(
        timestamp: LocalDateTime,
        networkMemberId: String,
        tableName: String,
        syncStatus: SyncStatus,
        ignoreItemsWithSucceedState: Boolean
    ) {
        // Perform all database operations inside the transaction
        dbExecutor.withTransaction {
            // Mark master table as expected status
            serverSyncDao.upsertServerSyncByObjectId(ChangeServerSyncByObjectId(networkMemberId, tableName, syncStatus, timestamp))
            // Mark table as expected status
            serverSyncDao.updateServerSyncByTableNameAndTimestamp(
                ChangeServerSyncStatusByTableName(
                    tableName = tableName,
                    lastSyncAttemptStatus = syncStatus,
                ),
                timestamp,
                ignoreItemsWithSucceedState
            )
        }
    }

    /**
     * Decides from the master row alone: no row means the table was never synced, so it syncs. An
     * IN_PROGRESS row blocks a new round no matter how old it is, until setSyncTableStatus writes
     * another status.
     */
    suspend fun checkShouldSyncTable(networkMemberId: String, tableName: String, maxDurationInMinutes: Long): Boolean {
        val now = DateTimeUtils.getTimestamp()
        val serverSync = serverSyncDao.getServerSyncByObjectId(networkMemberId, tableName) ?: return true

        if (serverSync.lastSyncAttemptStatus == SyncStatus.IN_PROGRESS) {
            return false
        }

        // A row that has a status but no attempt time is treated as due.
        val lastSyncAttemptAt = serverSync.lastSyncAttemptAt ?: return true

        /**
         * Perform the sync operation only if the time elapsed since the last attempt
         * is greater than or equal to the max duration in minutes.
         */
        val lastSyncDurationInMinutes: Long = Duration.between(lastSyncAttemptAt, now).toMinutes()
        // toMinutes truncates, so with a last attempt at 10:00, now at 10:29:59 and a limit of 30,
        // the count is 29 and the result is false; at 10:30 it is true. A limit of zero or less
        // always returns true here. A last attempt later than now gives a negative count and false
        // for any positive limit.
        return lastSyncDurationInMinutes >= maxDurationInMinutes
    }

    /**
     * --- ServerSyncDao CRUD API ---
     */

    suspend fun upsertServerSyncByObjectId(entity: ChangeServerSyncByObjectId) =
        serverSyncDao.upsertServerSyncByObjectId(entity)

    suspend fun upsertServerSyncByObjectIds(objectIds: List<String>, entity: ChangeServerSyncByTableName) =
        serverSyncDao.upsertServerSyncByObjectIds(objectIds, entity)

    suspend fun deleteServerSyncByObjectId(objectId: String, tableName: String) =
        serverSyncDao.deleteServerSyncByObjectId(objectId, tableName)

    suspend fun deleteServerSyncByObjectIds(objectIds: List<String>, tableName: String) =
        serverSyncDao.deleteServerSyncByObjectIds(objectIds, tableName)

    suspend fun deleteServerSyncByTableName(tableName: String) =
        serverSyncDao.deleteServerSyncByTableName(tableName)

    /**
     * --- LocalChangeDao CRUD API ---
     */

    suspend fun deleteLocalChangeByObjectId(objectId: String, tableName: String) =
        localChangeDao.deleteLocalChangeByObjectId(objectId, tableName)

    suspend fun deleteLocalChangeByObjectId(objectId: String, tableName: String, timestamp: LocalDateTime) =
        localChangeDao.deleteLocalChangeByObjectId(objectId, tableName, timestamp)

    suspend fun deleteLocalChangeByObjectIds(objectIds: List<String>, tableName: String) =
        localChangeDao.deleteLocalChangeByObjectIds(objectIds, tableName)

    suspend fun deleteLocalChangeByObjectIds(objectIds: List<String>, tableName: String, timestamp: LocalDateTime) =
        localChangeDao.deleteLocalChangeByObjectIds(objectIds, tableName, timestamp)

    suspend fun deleteLocalChangeByTableName(tableName: String) =
        localChangeDao.deleteLocalChangeByTableName(tableName)

    suspend fun insertLocalChange(localChange: LocalChange) =
        localChangeDao.insertLocalChange(localChange)

    suspend fun upsertLocalChangeByObjectId(entity: ChangeUpdatedAtByObjectId) =
        localChangeDao.upsertLocalChangeByObjectId(entity)

    suspend fun upsertLocalChangeByObjectId(entity: ChangeDeletedAtByObjectId) =
        localChangeDao.upsertLocalChangeByObjectId(entity)

    suspend fun upsertLocalChangeByObjectId(entities: List<ChangeUpdatedAtByObjectId>) =
        localChangeDao.upsertLocalChangeByObjectId(entities)

    /**
     * Returns null when no ServerSync row exists for the object and table pair.
     */
    suspend fun getSyncTableStatus(objectId: String, tableName: String): SyncStatus? {
        val serverSync = serverSyncDao.getServerSyncByObjectId(objectId, tableName)
        return serverSync?.lastSyncAttemptStatus
    }

    suspend fun getServerSyncByObjectId(objectId: String, tableName: String): ServerSync? =
        serverSyncDao.getServerSyncByObjectId(objectId, tableName)

    suspend fun getLastSyncSucceedAtByObjectId(objectId: String, tableName: String) =
        serverSyncDao.getLastSyncSucceedAtByObjectId(objectId, tableName)

    suspend fun getLocalChangeByTableNameBeforeOrEqual(tableName: String, timestamp: LocalDateTime) =
        localChangeDao.getLocalChangeByTableNameBeforeOrEqual(tableName, timestamp)
}
