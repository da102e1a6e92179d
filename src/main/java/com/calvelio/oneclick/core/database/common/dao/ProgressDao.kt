package com.calvelio.oneclick.core.database.common.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.calvelio.oneclick.core.database.common.entities.progress.ChangeProgressByReferenceId
import com.calvelio.oneclick.core.database.common.entities.progress.Progress
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProgressDao {
    /**
     * Inserts a new progress into the database.
     *
     * @param entity The progress to insert into the database.
     */
    @Transaction
    @Insert
    abstract suspend fun insertProgress(entity: Progress)

    /**
     * Inserts multiple new progresses into the database.
     *
     * @param entities The list of progresses to insert into the database.
     */
    @Transaction
    @Insert
    abstract suspend fun insertProgress(entities: List<Progress>)

    /**
     * Inserts a new progress into the database with 'on conflict ignore' strategy. If a
     * progress with the same id already exists, nothing will happen.
     *
     * @param entity The progress to insert into the database.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertProgressWithIgnore(entity: Progress): Long

    /**
     * Updates the progress in the database.
     *
     * @param entity The progress to update in the database
     */
    @Transaction
    @Update
    protected abstract suspend fun updateProgress(entity: Progress)

    /**
     * Deletes the progress from the database.
     *
     * @param entity The progress to delete from the database.
     */
    @Transaction
    @Delete
    abstract suspend fun deleteProgress(entity: Progress)

    /**
     * Retrieves the progresses by action key.
     *
     * @param actionKey The action key of the progresses to retrieve.
     * @return List of Progress corresponding to the action key.
     */
    @Transaction
    @Query("SELECT * FROM progress_table WHERE actionKey=:actionKey")
    abstract suspend fun getProgressByActionKey(actionKey: String): List<Progress>

    /**
     * Retrieves the progress by reference id and action key.
     *
     * @param referenceId The reference id of the progress to retrieve.
     * @param actionKey The action key of the progress to retrieve.
     * @return The Progress.
     */
    @Transaction
    @Query("SELECT * FROM progress_table WHERE referenceId=:referenceId AND actionKey=:actionKey")
    abstract suspend fun getProgressByReferenceId(referenceId: String, actionKey: String): Progress?

    /**
     * Retrieves the List<Progress> by reference id.
     *
     * @param referenceId The reference id of the progress to retrieve.
     * @return List of Progress corresponding to the reference id.
     */
    @Transaction
    @Query("SELECT * FROM progress_table WHERE referenceId=:referenceId")
    abstract suspend fun getProgressByReferenceId(referenceId: String): List<Progress>

    /**
     * Retrieves the progress as Flow by reference id and action key.
     *
     * @param referenceId The reference id of the progress to retrieve.
     * @param actionKey The action key of the progress to retrieve.
     * @return The Progress as Flow.
     */
    @Transaction
    @Query("SELECT * FROM progress_table WHERE referenceId=:referenceId AND actionKey=:actionKey")
    abstract fun getProgressByReferenceIdAsFlow(referenceId: String, actionKey: String): Flow<Progress?>

    /**
     * Deletes the progress by reference id and action key.
     *
     * @param referenceId The reference id of the progress to delete.
     * @param actionKey The action key of the progress to delete.
     */
    @Transaction
    @Query("DELETE FROM progress_table WHERE referenceId=:referenceId AND actionKey=:actionKey")
    abstract suspend fun deleteProgressByReferenceId(referenceId: String, actionKey: String)

    /**
     * Deletes the progress by reference id.
     *
     * @param referenceId The reference id of the progress to delete.
     */
    @Transaction
    @Query("DELETE FROM progress_table WHERE referenceId=:referenceId")
    abstract suspend fun deleteProgressByReferenceId(referenceId: String)

    /**
     * Deletes the progresses by action key.
     *
     * @param actionKey The action key of the progresses to delete.
     */
    @Transaction
    @Query("DELETE FROM progress_table WHERE actionKey=:actionKey")
    abstract suspend fun deleteProgressByActionKey(actionKey: String)

    /**
     * Deletes the progresses from the database.
     *
     * @param referenceIds The reference ids of the progresses to delete
     * @param actionKey The action key of the progresses to delete
     */
    @Transaction
    open suspend fun deleteProgressByReferenceIds(referenceIds: List<String>, actionKey: String) {
        // One DELETE per id inside a single transaction, so either all of them apply or none do.
        // An empty list changes nothing, and repeated ids are harmless.
        referenceIds.forEach {
            deleteProgressByReferenceId(referenceId = it, actionKey = actionKey)
        }
    }

    /**
     * Deletes the progresses from the database.
     *
     * @param referenceIds The reference ids of the progresses to delete
     */
    @Transaction
    open suspend fun deleteProgressByReferenceIds(referenceIds: List<String>) {
        // Same single-transaction rule as above, but every action key is removed for each
        // reference id.
        referenceIds.forEach {
            deleteProgressByReferenceId(referenceId = it)
        }
    }

    /**
     * Upserts the progress. If the progress with the same id already exists, the
     * existing progress will be updated. Otherwise, a new progress will be inserted.
     *
     * @param entity The progress to upsert
     */
    @Transaction
    open suspend fun upsertProgress(entity: Progress) {
        // Room returns -1 from an IGNORE insert when the row was skipped; the update then matches
        // the stored row by primary key, and both steps run in this one transaction.
        val result = insertProgressWithIgnore(entity)

        // If the insert worked, we're done, otherwise the progress already exists
        // and we should do an update.
        if (result == -1L) {
            updateProgress(entity)
        }
    }

    /**
     * Upserts the progress by reference id. If the progress with the same reference id and
     * action key already exists, the existing progress will be updated. Otherwise, a new
     * progress will be inserted.
     *
     * @param entity The progress to upsert
     */
    @Transaction
    open suspend fun upsertProgressByReferenceId(entity: ChangeProgressByReferenceId) {
        upsertProgressByReferenceIdWithoutTransaction(entity)
    }

    /**
     * Upserts the progresses by reference ids. If any progresses with the same reference id and
     * action key already exist, the existing progresses will be updated. Otherwise, new
     * progresses will be inserted.
     *
     * @param entities The list of progresses to upsert
     */
    @Transaction
    open suspend fun upsertProgressByReferenceId(entities: List<ChangeProgressByReferenceId>) {
        // The whole list is one transaction, so a failure on any entry rolls back the earlier
        // ones. If the list repeats a pair, the later entry finds the row the earlier one inserted
        // and overwrites it.
        entities.forEach {
            upsertProgressByReferenceIdWithoutTransaction(it)
        }
    }

    /**
     * Upserts the progress by reference id. If the progress with the same reference id and
     * action key already exists, the existing progress will be updated. Otherwise, a new
     * progress will be inserted.
     *
     * @param entity The progress to upsert
     */
    private suspend fun upsertProgressByReferenceIdWithoutTransaction(entity: ChangeProgressByReferenceId) {
        // This read-then-write is atomic only because every caller holds a @Transaction; it is
        // private so it cannot run outside one.
        val progress = getProgressByReferenceId(
            referenceId = entity.referenceId,
            actionKey = entity.actionKey
        )

        // If several rows share this reference id and action key, Room maps only the first into
        // Progress?, so only that row is updated.
        if (progress != null) {
            // Keeping the stored id makes the update hit the existing row instead of adding a
            // second one for the same pair.
            val updatedProgress = Progress(
                id = progress.id,
                referenceId = entity.referenceId,
                actionKey = entity.actionKey,
                totalSize = entity.totalSize,
                size = entity.size,
                timestamp = entity.timestamp,
                state = entity.state,
                error = entity.error
            )
            updateProgress(updatedProgress)
        } else {
            // A fresh random id is needed because rows are keyed by id, not by reference id and
            // action key.
            val newProgress = Progress(
                id = UUID.randomUUID().toString(),
                referenceId = entity.referenceId,
                actionKey = entity.actionKey,
                totalSize = entity.totalSize,
                size = entity.size,
                timestamp = entity.timestamp,
                state = entity.state,
                error = entity.error
            )
            // Uses the default-conflict insert, so an id clash throws instead of being silently
            // ignored.
            insertProgress(newProgress)
        }
    }
}
