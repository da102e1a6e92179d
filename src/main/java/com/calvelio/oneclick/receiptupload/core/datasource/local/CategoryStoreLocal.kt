/*
 * Holds the local category table and its sync bookkeeping, reading categories through a DAO and
 * recording sync state in the shared sync store under the table name "category". Callers track a
 * sync pass with the table-level methods, keyed by network member id, and store server results
 * with upsertSyncedAll, which is keyed by category ids.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.SyncStoreDb
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByTableName
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.receiptupload.core.database.dao.CategoryDao
import com.calvelio.oneclick.receiptupload.core.database.entities.category.Category
import com.calvelio.oneclick.receiptupload.core.database.entities.category.CategoryAndRelations
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

class CategoryStoreLocal(
    private val db: OneClickDatabase,
    private val syncStoreDb: SyncStoreDb
) {
    /**
     * The double-bang operator makes construction throw NullPointerException if the database's
     * provider has no CategoryDao.
     */
    private val categoryDao: CategoryDao = db.daoProvider.get(CategoryDao::class)!!

    suspend fun getAll(): List<CategoryAndRelations> {
        return categoryDao.getAll()
    }

    fun getAllAsFlow(): Flow<List<CategoryAndRelations>> {
        return categoryDao.getAllAsFlow()
    }

    /**
     * For example, items with ids 1 and 2 are upserted, both are marked SUCCEED at timestamp, and
     * their local changes for "category" are deleted using the same timestamp.
     */
    suspend fun upsertSyncedAll(timestamp: LocalDateTime, items: List<Category>) {
        val categoryIds = items.map { it.id }
        // The transaction lets the rows, the sync records and the local-change removal commit
        // together or not at all.
        db.dbExecutor.withTransaction {
            categoryDao.upsert(items)
            syncStoreDb.upsertServerSyncByObjectIds(
                objectIds = categoryIds,
                entity = ChangeServerSyncByTableName(
                    tableName = "category",
                    lastSyncAttemptStatus = SyncStatus.SUCCEED,
                    lastSyncAttemptAt = timestamp
                )
            )
            syncStoreDb.deleteLocalChangeByObjectIds(
                objectIds = categoryIds,
                tableName = "category",
                timestamp = timestamp
            )
        }
    }

    /**
     * Returns null when the sync store has no record for that member and table.
     */
    suspend fun getSyncTableStatus(networkMemberId: String): SyncStatus? {
        return syncStoreDb.getServerSyncByObjectId(networkMemberId,"category")?.lastSyncAttemptStatus
    }
    /**
     * Unless the caller passes a duration, a 30-minute window is used.
     */
    suspend fun checkShouldSync(networkMemberId: String,maxDurationInMinutes: Long = 30L): Boolean {
        return syncStoreDb.checkShouldSyncTable(networkMemberId,"category",maxDurationInMinutes)
    }
    /**
     * referenceIdColumnName tells the sync store which category column identifies rows.
     */
    suspend fun setStartSyncAll(timestamp: LocalDateTime, networkMemberId: String) {
        syncStoreDb.setStartSyncTable(
            timestamp = timestamp,
            networkMemberId = networkMemberId,
            tableName = "category",
            referenceIdColumnName = "id"
        )
    }
    suspend fun setSyncTableStatus(
        timestamp: LocalDateTime, networkMemberId: String,
        syncStatus: SyncStatus, ignoreItemsWithSucceedState: Boolean
    ) {
        syncStoreDb.setSyncTableStatus(
            timestamp = timestamp,
            networkMemberId =networkMemberId,
            tableName ="category",
            syncStatus = syncStatus,
            ignoreItemsWithSucceedState = ignoreItemsWithSucceedState
        )
    }
    suspend fun getLastSyncSucceedAt(networkMemberId: String): LocalDateTime? {
        return syncStoreDb.getLastSyncSucceedAtByObjectId(
            objectId = networkMemberId,
            tableName = "category",
        )
    }

}
