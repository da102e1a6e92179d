/*
 * Stores scan containers and their pages through Room, combining plain inserts, ignore-on-conflict
 * inserts and updates into transactional container-level writes. Container writes save the
 * container row first, then upsert its pages. Updates and upserts then delete the container's
 * stored pages whose ids are not in the incoming list, so the stored pages end up matching the
 * given set. Reads load containers together with their pages, either once or as a Flow.
 */
package com.calvelio.oneclick.core.database.scan.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.calvelio.oneclick.core.database.common.dao.BaseDao
import com.calvelio.oneclick.core.database.scan.entities.ScanContainer
import com.calvelio.oneclick.core.database.scan.entities.ScanContainerWithPages
import com.calvelio.oneclick.core.database.scan.entities.ScanPage
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ScanDao : BaseDao<ScanContainer>() {

    /**
     * Clears every container before inserting, so after this call the given container is the only
     * one in scan_container. Pages are written with REPLACE.
     */
    @Transaction
    open suspend fun insertScanContainer(containerWithPages: ScanContainerWithPages) {
        deleteAll()
        val container = containerWithPages.container
        insert(container)
        insertScanPage(containerWithPages.pages)
    }

    /**
     * With IGNORE, Room returns ROWID_IF_IGNORED instead of a row id when the row conflicts. The
     * upsert methods below rely on this to detect existing pages.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertWithIgnoreScanPage(entity: ScanPage): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertWithIgnoreScanPage(entities: List<ScanPage>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertScanPage(entity: ScanPage): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertScanPage(entities: List<ScanPage>): List<Long>

    @Update
    abstract suspend fun updateScanPage(entity: ScanPage)

    @Update
    abstract suspend fun updateScanPage(entities: List<ScanPage>)

    /**
     * The page upsert must run before deleteUnusedPages. Each page id sent to the delete is then
     * already stored and is kept.
     */
    @Transaction
    open suspend fun updateScanContainer(containerWithPages: ScanContainerWithPages) {
        val container = containerWithPages.container
        update(container)
        upsertScanPages(containerWithPages.pages)
        // after upsert we have to delete pages that are no longer part of container
        deleteUnusedPages(containerWithPages.container.id, containerWithPages.pages.map { it.id })
    }

    @Transaction
    open suspend fun upsertScanContainer(containerWithPages: ScanContainerWithPages) {
        val container = containerWithPages.container
        upsert(container)
        upsertScanPages(containerWithPages.pages)
        // after upsert we have to delete pages that are no longer part of container
        deleteUnusedPages(containerWithPages.container.id, containerWithPages.pages.map { it.id })
    }

    /**
     * An insert that returns ROWID_IF_IGNORED hit a conflict, so the existing row is updated
     * instead. Otherwise the insert itself created the row.
     */
    @Transaction
    open suspend fun upsertScanPage(entity: ScanPage) {
        if (insertWithIgnoreScanPage(entity) == ROWID_IF_IGNORED) {
            updateScanPage(entity)
        }
    }

    /**
     * Room returns the ids in the same order as the entities, so each index matches its page. For
     * example, ids [5, -1, 7] send only entities[1] to updateScanPage.
     */
    @Transaction
    open suspend fun upsertScanPages(entities: List<ScanPage>) {
        val ids = insertWithIgnoreScanPage(entities)
        val toUpdate = mutableListOf<ScanPage>()
        ids.forEachIndexed { index, id ->
            if (id == ROWID_IF_IGNORED) toUpdate.add(entities[index])
        }
        // When every page was newly inserted, nothing is left to update and the update call is
        // skipped.
        if (toUpdate.isEmpty()) return
        updateScanPage(toUpdate)
    }

    @Transaction
    @Query("SELECT * FROM `scan_container` WHERE id = :id")
    abstract suspend fun getScanContainer(id: String): ScanContainerWithPages?

    @Transaction
    @Query("SELECT * FROM `scan_container` WHERE id = :id")
    abstract fun getScanContainerAsFlow(id: String): Flow<ScanContainerWithPages?>

    /**
     * Picks the container with the greatest created_at. The result is null when the table is
     * empty.
     */
    @Transaction
    @Query("SELECT * FROM `scan_container` order by created_at DESC limit 1")
    abstract suspend fun getLatestScanContainer(): ScanContainerWithPages?

    @Transaction
    @Query("SELECT * FROM `scan_container` order by created_at DESC limit 1")
    abstract fun getLatestScanContainerAsFlow(): Flow<ScanContainerWithPages?>

    @Transaction
    @Query("SELECT * FROM `scan_container`")
    abstract suspend fun getAll(): List<ScanContainerWithPages>

    @Query("DELETE FROM `scan_container` WHERE id = :id")
    abstract suspend fun deleteContainerById(id: String)

    @Query("DELETE FROM `scan_page` WHERE id = :id")
    abstract suspend fun deleteScanPage(id: String)

    @Query("DELETE FROM `scan_container`")
    abstract suspend fun deleteAll()

    @Query("UPDATE scan_container SET category_id = :categoryId WHERE id = :containerId")
    abstract suspend fun setCategory(containerId: String, categoryId: String)

    /**
     * Deletes only pages of this container whose id is missing from existingPages. If the list is
     * empty, SQLite treats NOT IN () as true for every row, so all of the container's pages are
     * removed.
     */
    @Query("DELETE FROM scan_page WHERE container_id = :containerId and id not in(:existingPages)")
    protected abstract suspend fun deleteUnusedPages(containerId: String, existingPages: List<String>)

    /**
     * Returns null when the container has no pages.
     */
    @Query("SELECT `page_order` FROM scan_page WHERE container_id = :containerId ORDER BY `page_order` DESC LIMIT 1")
    abstract suspend fun getLastScanPageOrder(containerId: String): Int?

    companion object {
        private const val ROWID_IF_IGNORED = -1L
    }
}
