/*
 * Tracks pending local changes per object in tbl_local_changes: each row has an id, an objectId
 * and tableName pair, and nullable createdAt, updatedAt and deletedAt timestamps. Rows can be
 * upserted by id, trying an ignoring insert and falling back to an update, or by objectId and
 * tableName, looking the row up and then either updating it under its existing id or inserting a
 * new row with a random UUID. Rows are read by table name, with an optional createdAt cutoff.
 * Removal either deletes rows outright or, with a cutoff, clears only the timestamps not after it,
 * and list variants loop inside one transaction.
 */
package com.calvelio.oneclick.core.database.common.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.calvelio.oneclick.core.database.common.entities.ChangeCreatedAt
import com.calvelio.oneclick.core.database.common.entities.ChangeCreatedAtByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeDeletedAt
import com.calvelio.oneclick.core.database.common.entities.ChangeDeletedAtByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeUpdatedAt
import com.calvelio.oneclick.core.database.common.entities.ChangeUpdatedAtByObjectId
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import java.time.LocalDateTime
import java.util.UUID

@Dao
abstract class LocalChangeDao {
    /**
     * Room returns the new rowid, or -1 when the IGNORE strategy skips the row on a conflict. The
     * upserts rely on that -1; each overload writes the columns its argument type carries.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertLocalChangeWithIgnore(entity: LocalChange): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertLocalChangeWithIgnore(entity: ChangeCreatedAt): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertLocalChangeWithIgnore(entity: ChangeUpdatedAt): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertLocalChangeWithIgnore(entity: ChangeDeletedAt): Long

    /**
     * Matches rows by primary key; if no row matches, nothing is written and no error is raised.
     */
    @Update
    protected abstract suspend fun updateLocalChange(entity: LocalChange)

    @Update
    protected abstract suspend fun updateLocalChange(entity: ChangeCreatedAt)

    @Update
    protected abstract suspend fun updateLocalChange(entity: ChangeUpdatedAt)

    @Update
    protected abstract suspend fun updateLocalChange(entity: ChangeDeletedAt)

    // An ignored insert returns -1 when the row already exists, so update it instead
    @Transaction
    open suspend fun upsertLocalChange(entity: LocalChange) {
        if (insertLocalChangeWithIgnore(entity) == -1L)
            updateLocalChange(entity)
    }

    /**
     * Same insert-then-update pattern as the LocalChange overload, applied to the created-at type.
     */
    @Transaction
    open suspend fun upsertLocalChange(entity: ChangeCreatedAt) {
        if (insertLocalChangeWithIgnore(entity) == -1L)
            updateLocalChange(entity)
    }

    @Transaction
    open suspend fun upsertLocalChange(entity: ChangeUpdatedAt) {
        if (insertLocalChangeWithIgnore(entity) == -1L)
            updateLocalChange(entity)
    }

    @Transaction
    open suspend fun upsertLocalChange(entity: ChangeDeletedAt) {
        if (insertLocalChangeWithIgnore(entity) == -1L)
            updateLocalChange(entity)
    }

    @Transaction
    open suspend fun upsertLocalChangeByObjectId(entity: ChangeCreatedAtByObjectId) {
        // The update reuses the found row's id, so it hits that row instead of adding a second row
        // for the same objectId and tableName.
        getLocalChangeByObjectId(entity.objectId, entity.tableName)?.also { localChange ->
            val changeCreatedAt = ChangeCreatedAt(
                id = localChange.id,
                objectId = entity.objectId,
                tableName = entity.tableName,
                createdAt = entity.createdAt
            )
            updateLocalChange(changeCreatedAt)
        } ?: run {
            // A new row gets a random UUID as its id; only createdAt is set here, so the other
            // timestamps take LocalChange's defaults.
            val id = UUID.randomUUID().toString()
            val localChange = LocalChange(
                id = id,
                objectId = entity.objectId,
                tableName = entity.tableName,
                createdAt = entity.createdAt
            )
            // This plain insert uses Room's default ABORT strategy, so an id clash throws instead
            // of being ignored.
            insertLocalChange(localChange)
        }
    }

    @Transaction
    open suspend fun upsertLocalChangeByObjectId(entity: ChangeDeletedAtByObjectId) {
        // Mirrors the created-at upsert, but writes deletedAt.
        getLocalChangeByObjectId(entity.objectId, entity.tableName)?.also { localChange ->
            val changeDeletedAt = ChangeDeletedAt(
                id = localChange.id,
                objectId = entity.objectId,
                tableName = entity.tableName,
                deletedAt = entity.deletedAt
            )
            updateLocalChange(changeDeletedAt)
        } ?: run {
            val id = UUID.randomUUID().toString()
            val localChange = LocalChange(
                id = id,
                objectId = entity.objectId,
                tableName = entity.tableName,
                deletedAt = entity.deletedAt
            )
            insertLocalChange(localChange)
        }
    }

    /**
     * No conflict strategy is given, so a duplicate id aborts the insert with an exception.
     */
    @Transaction
    @Insert
    abstract suspend fun insertLocalChange(entity: LocalChange)

    @Transaction
    @Insert
    abstract suspend fun insertLocalChange(entities: List<LocalChange>)

    /**
     * Delegates to the unannotated helper so that this method and the list variant share one code
     * path.
     */
    @Transaction
    open suspend fun upsertLocalChangeByObjectId(entity: ChangeUpdatedAtByObjectId) =
        upsertLocalChangeByObjectIdWithoutTransaction(entity)

    /**
     * All elements run in a single transaction, so an exception on one rolls back the upserts
     * already done for the earlier ones.
     */
    @Transaction
    open suspend fun upsertLocalChangeByObjectId(entities: List<ChangeUpdatedAtByObjectId>) =
        entities.forEach { upsertLocalChangeByObjectIdWithoutTransaction(it) }

    private suspend fun upsertLocalChangeByObjectIdWithoutTransaction(entity: ChangeUpdatedAtByObjectId) {
        getLocalChangeByObjectId(entity.objectId, entity.tableName)?.also { localChange ->
            val changeUpdatedAt = ChangeUpdatedAt(
                id = localChange.id,
                objectId = entity.objectId,
                tableName = entity.tableName,
                updatedAt = entity.updatedAt
            )
            updateLocalChange(changeUpdatedAt)
        } ?: run {
            val id = UUID.randomUUID().toString()
            val localChange = LocalChange(
                id = id,
                objectId = entity.objectId,
                tableName = entity.tableName,
                updatedAt = entity.updatedAt
            )
            insertLocalChange(localChange)
        }
    }

    @Transaction
    @Query("SELECT * FROM tbl_local_changes WHERE table_name = :tableName")
    abstract suspend fun getLocalChangeByTableName(tableName: String): List<LocalChange>

    /**
     * Filters on createdAt only; rows whose createdAt is null are never returned, because NULL <=
     * x is not true in SQL.
     */
    @Transaction
    @Query("SELECT * FROM tbl_local_changes WHERE table_name = :tableName AND created_at <= :timestamp")
    abstract suspend fun getLocalChangeByTableNameBeforeOrEqual(
        tableName: String,
        timestamp: LocalDateTime
    ): List<LocalChange>

    /**
     * Returns null when nothing matches; if several rows share the pair, Room returns only the
     * first one.
     */
    @Transaction
    @Query("SELECT * FROM tbl_local_changes WHERE object_id = :objectId AND table_name = :tableName")
    abstract suspend fun getLocalChangeByObjectId(objectId: String, tableName: String): LocalChange?

    @Transaction
    @Delete
    abstract suspend fun deleteLocalChange(entity: LocalChange)

    // Clears every timestamp not after the given one; the row is removed only if none is left
    @Transaction
    open suspend fun deleteLocalChangeByObjectId(objectId: String, tableName: String, timestamp: LocalDateTime) {
        // A missing row is a no-op.
        val localChange = getLocalChangeByObjectId(objectId, tableName) ?: return
        var shouldDelete = true
        // A null timestamp counts as cleared. Example with cutoff 10:00, createdAt 09:00,
        // updatedAt 11:00 and deletedAt null: createdAt is nulled, updatedAt is kept, so the row
        // is updated rather than deleted.
        if (localChange.createdAt?.let { it > timestamp } ?: false) shouldDelete = false
        else localChange.createdAt = null
        if (localChange.updatedAt?.let { it > timestamp } ?: false) shouldDelete = false
        else localChange.updatedAt = null
        if (localChange.deletedAt?.let { it > timestamp } ?: false) shouldDelete = false
        else localChange.deletedAt = null
        if (shouldDelete)
            // Calls the two-argument query overload, which deletes every row for this objectId and
            // tableName.
            deleteLocalChangeByObjectId(objectId, tableName)
        else
            updateLocalChange(localChange)
    }

    @Transaction
    open suspend fun deleteLocalChangeByObjectIds(objectIds: List<String>, tableName: String, timestamp: LocalDateTime) {
        // Each id is handled on its own with the same cutoff, all inside one transaction.
        objectIds.forEach { deleteLocalChangeByObjectId(it, tableName, timestamp) }
    }

    @Transaction
    @Query("DELETE FROM tbl_local_changes WHERE object_id = :objectId AND table_name = :tableName")
    abstract suspend fun deleteLocalChangeByObjectId(objectId: String, tableName: String)

    @Transaction
    open suspend fun deleteLocalChangeByObjectIds(objectIds: List<String>, tableName: String) {
        objectIds.forEach { deleteLocalChangeByObjectId(it, tableName) }
    }

    /**
     * Removes every tracked change for the table, whatever its timestamps.
     */
    @Transaction
    @Query("DELETE FROM tbl_local_changes WHERE table_name = :tableName")
    abstract suspend fun deleteLocalChangeByTableName(tableName: String)
}
