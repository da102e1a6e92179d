/*
 * Records, per table name and object id, the outcome and time of the latest server sync attempt in
 * the server_sync table. The plain methods read matching rows and rebuild each ServerSync with the
 * new status and attempt time. They then send the rows to the protected @Update methods, or to
 * insert with a fresh random UUID id when no row exists. lastSyncSucceedAt moves forward only when
 * the new status is SUCCEED. Otherwise it keeps its stored value, or starts as null on new rows.
 * Only upsertServerSyncByObjectId runs its read and write as one transaction.
 */
package com.calvelio.oneclick.core.database.common.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByTableName
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncStatusByTableName
import com.calvelio.oneclick.core.database.common.entities.ServerSync
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ServerSyncDao {
    /**
     * ABORT makes an insert whose primary key already exists fail with an exception instead of
     * replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertServerSync(entity: ServerSync)

    /**
     * With ABORT, a single conflicting row makes the whole call throw.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertServerSync(entities: List<ServerSync>)

    /**
     * Returns every tracked object of one table. The methods below use it as the source for bulk
     * updates and for the in-memory id filter.
     */
    @Transaction
    @Query("SELECT * FROM server_sync WHERE table_name = :tableName")
    abstract suspend fun getServerSyncByTableName(tableName: String): List<ServerSync>?

    @Transaction
    @Query("SELECT * FROM server_sync WHERE table_name = :tableName AND last_sync_attempt_at < :timestamp")
    abstract suspend fun getServerSyncByTableNameAndTimestamp(tableName: String, timestamp: LocalDateTime): List<ServerSync>?

    @Transaction
    @Query("SELECT * FROM server_sync WHERE object_id = :objectId AND table_name = :tableName")
    abstract suspend fun getServerSyncByObjectId(objectId: String?, tableName: String?): ServerSync?

    suspend fun getServerSyncByObjectIds(objectIds: List<String>, tableName: String): List<ServerSync>? {
        // Loads the whole table's rows and filters them in memory, checking each row against the
        // list, so cost grows with rows times ids.
        return getServerSyncByTableName(tableName)?.filter { it.objectId in objectIds }
    }

    /**
     * Room re-emits whenever server_sync changes, and emits null while no row matches.
     */
    @Transaction
    @Query("SELECT * FROM server_sync WHERE object_id = :objectId AND table_name = :tableName")
    abstract fun getServerSyncByObjectIdAsFlow(objectId: String, tableName: String): Flow<ServerSync?>

    /**
     * Null means either that no row matches or that the object has never succeeded.
     */
    @Transaction
    @Query("SELECT last_sync_succeed_at FROM server_sync WHERE object_id = :objectId AND table_name = :tableName")
    abstract suspend fun getLastSyncSucceedAtByObjectId(objectId: String, tableName: String): LocalDateTime?

    suspend fun updateServerSync(entity: ChangeServerSyncByTableName) {
        // Each row is updated in its own statement, with no surrounding transaction. Example: a
        // FAILED row given SUCCEED at time T ends with both attempt and succeed times equal to T.
        val serverSyncList = getServerSyncByTableName(entity.tableName)
        serverSyncList?.forEach { serverSync ->
            updateServerSync(
                ServerSync(
                    id = serverSync.id,
                    objectId = serverSync.objectId,
                    tableName = serverSync.tableName,
                    lastSyncAttemptStatus = entity.lastSyncAttemptStatus,
                    lastSyncAttemptAt = entity.lastSyncAttemptAt,
                    lastSyncSucceedAt = if(entity.lastSyncAttemptStatus == SyncStatus.SUCCEED) entity.lastSyncAttemptAt else serverSync.lastSyncSucceedAt
                )
            )
        }
    }

    @Transaction
    open suspend fun upsertServerSyncByObjectId(entity: ChangeServerSyncByObjectId) {
        // An existing row keeps its id. Only a missing row gets a new UUID.
        getServerSyncByObjectId(objectId = entity.objectId, tableName = entity.tableName)?.let { serverSync ->
            updateServerSync(
                ServerSync(
                    id = serverSync.id,
                    objectId = entity.objectId,
                    tableName = entity.tableName,
                    lastSyncAttemptStatus = entity.lastSyncAttemptStatus,
                    lastSyncAttemptAt = entity.lastSyncAttemptAt,
                    lastSyncSucceedAt = if(entity.lastSyncAttemptStatus == SyncStatus.SUCCEED) entity.lastSyncAttemptAt else serverSync.lastSyncSucceedAt
                )
            )
        } ?: insertServerSync(
            ServerSync(
                id = UUID.randomUUID().toString(),
                objectId = entity.objectId,
                tableName = entity.tableName,
                lastSyncAttemptStatus = entity.lastSyncAttemptStatus,
                lastSyncAttemptAt = entity.lastSyncAttemptAt,
                lastSyncSucceedAt = if(entity.lastSyncAttemptStatus == SyncStatus.SUCCEED) entity.lastSyncAttemptAt else null
            )
        )
    }

    /**
     * Example: for ids [a, b, c] with only a stored, a is updated and b and c are inserted. An id
     * repeated in the list and not yet stored is inserted once per occurrence, each with its own
     * UUID.
     */
    suspend fun upsertServerSyncByObjectIds(objectIds: List<String>, entity: ChangeServerSyncByTableName) {
        val serverSyncList = getServerSyncByObjectIds(objectIds = objectIds, tableName = entity.tableName)
        val updateServerSyncs = serverSyncList?.map { serverSync ->
            ServerSync(
                id = serverSync.id,
                objectId = serverSync.objectId,
                tableName = entity.tableName,
                lastSyncAttemptStatus = entity.lastSyncAttemptStatus,
                lastSyncAttemptAt = entity.lastSyncAttemptAt,
                lastSyncSucceedAt = if(entity.lastSyncAttemptStatus == SyncStatus.SUCCEED) entity.lastSyncAttemptAt else serverSync.lastSyncSucceedAt
            )
        }
        // When the lookup gave null, every id in objectIds counts as new.
        val newServerSyncs = objectIds.filter { objectId ->
            serverSyncList == null || serverSyncList.none { it.objectId == objectId }
        }.map {
            ServerSync(
                id = UUID.randomUUID().toString(),
                objectId = it,
                tableName = entity.tableName,
                lastSyncAttemptStatus = entity.lastSyncAttemptStatus,
                lastSyncAttemptAt = entity.lastSyncAttemptAt,
                lastSyncSucceedAt = if(entity.lastSyncAttemptStatus == SyncStatus.SUCCEED) entity.lastSyncAttemptAt else null
            )
        }
        // Skips the insert call when every id already has a row.
        if (newServerSyncs.isNotEmpty()) {
            insertServerSync(newServerSyncs)
        }
        if (updateServerSyncs?.isNotEmpty() == true) {
            updateServerSync(updateServerSyncs)
        }
    }

    /**
     * Unlike the other updates, this one keeps each row's lastSyncAttemptAt. On SUCCEED it copies
     * that stored attempt time into lastSyncSucceedAt rather than using a new time. When
     * ignoreItemsWithSucceedState is true, rows already marked SUCCEED are left untouched.
     */
    suspend fun updateServerSyncByTableNameAndTimestamp(entity: ChangeServerSyncStatusByTableName,
                                                        timestamp: LocalDateTime,
                                                        ignoreItemsWithSucceedState: Boolean) {
        // Only rows whose attempt time is strictly earlier than timestamp are read. A NULL attempt
        // time never passes the SQL comparison.
        val serverSyncList = getServerSyncByTableNameAndTimestamp(entity.tableName, timestamp) ?: return
        serverSyncList.forEach { serverSync ->
            if (!(ignoreItemsWithSucceedState && serverSync.lastSyncAttemptStatus == SyncStatus.SUCCEED)) {
                updateServerSync(
                    ServerSync(
                        id = serverSync.id,
                        objectId = serverSync.objectId,
                        tableName = serverSync.tableName,
                        lastSyncAttemptStatus = entity.lastSyncAttemptStatus,
                        lastSyncAttemptAt = serverSync.lastSyncAttemptAt,
                        lastSyncSucceedAt = if (entity.lastSyncAttemptStatus == SyncStatus.SUCCEED) serverSync.lastSyncAttemptAt else serverSync.lastSyncSucceedAt
                    )
                )
            }
        }
    }

    /**
     * Rows are matched by primary key, so only existing rows are changed.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    protected abstract suspend fun updateServerSync(entities: List<ServerSync>)

    @Update(onConflict = OnConflictStrategy.ABORT)
    protected abstract suspend fun updateServerSync(entity: ServerSync)

    /**
     * Removes the row or rows for one object in one table. Deleting an absent pair does nothing.
     */
    @Query("DELETE FROM server_sync WHERE table_name = :tableName AND object_id = :objectId")
    abstract suspend fun deleteServerSyncByObjectId(objectId: String, tableName: String)

    @Query("DELETE FROM server_sync WHERE table_name = :tableName")
    abstract suspend fun deleteServerSyncByTableName(tableName: String)

    /**
     * Issues one DELETE per id, outside any transaction. An empty list deletes nothing.
     */
    suspend fun deleteServerSyncByObjectIds(objectIds: List<String>, tableName: String) {
        objectIds.forEach {
            deleteServerSyncByObjectId(objectId = it, tableName = tableName)
        }
    }

    /**
     * Room matches the row to delete by the entity's primary key only.
     */
    @Delete(entity = ServerSync::class)
    abstract suspend fun deleteServerSync(entity: ServerSync)

    /**
     * The caller supplies the SQL text. Each result row is read into the list as a String.
     */
    @Transaction
    @RawQuery
    abstract suspend fun getObjectIds(query: SupportSQLiteQuery): List<String>
}
