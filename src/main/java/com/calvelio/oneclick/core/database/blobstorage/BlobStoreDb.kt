/*
 * Stores blob info records and keeps sync bookkeeping for the "blob_info" table. upsertSynced
 * writes a record received from the server and marks it as synced. setSyncBlobInfoStatus records
 * only the outcome and time of a sync attempt. The two readers pass lookups straight to BlobDao,
 * one as a Flow and one as a single suspend call.
 */
package com.calvelio.oneclick.core.database.blobstorage

import com.calvelio.oneclick.core.database.blobstorage.dao.BlobDao
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfo
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfoAndRelations
import com.calvelio.oneclick.core.database.common.DatabaseExecutor
import com.calvelio.oneclick.core.database.common.SyncStoreDb
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.SyncStatus

import java.time.LocalDateTime

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class BlobStoreDb @Inject constructor(
    private val dbExecutor: DatabaseExecutor,
    private val blobDao: BlobDao,
    private val syncStoreDb: SyncStoreDb?,
) {
    suspend fun upsertSynced(syncTimestamp: LocalDateTime, blobInfo: BlobInfo) {
        // All three steps run in one transaction, so the record, its sync status and the removal
        // of its local change are committed together.
        dbExecutor.withTransaction {
            blobDao.upsert(blobInfo)
            // Because of the safe call, blobId!! is evaluated only when syncStoreDb exists, so a
            // null blobId throws only in that case.
            syncStoreDb?.upsertServerSyncByObjectId(
                ChangeServerSyncByObjectId(
                    blobInfo.blobId!!,
                    tableName = "blob_info",
                    lastSyncAttemptStatus = SyncStatus.SUCCEED,
                    lastSyncAttemptAt = syncTimestamp,
                )
            )
            // Clears the pending local change for the same object id and table, now that the
            // server copy has been stored.
            syncStoreDb?.deleteLocalChangeByObjectId(
                objectId = blobInfo.blobId!!,
                tableName = "blob_info",
            )
        }
    }

    /**
     * Unlike upsertSynced, this writes no blob data and uses no transaction; it only records the
     * attempt status and timestamp.
     */
    suspend fun setSyncBlobInfoStatus(timestamp: LocalDateTime, blobId: String, syncStatus: SyncStatus) {
        syncStoreDb?.upsertServerSyncByObjectId(
            ChangeServerSyncByObjectId(
                blobId,
                "blob_info",
                lastSyncAttemptStatus = syncStatus,
                lastSyncAttemptAt = timestamp,
            )
        )
    }

    fun getBlobInfoByBlobIdAsFlow(blobId: String): Flow<BlobInfoAndRelations?> {
        return blobDao.findByBlobIdAsFlow(blobId)
    }

    suspend fun getBlobInfoByBlobId(blobId: String): BlobInfoAndRelations? {
        return blobDao.findByBlobId(blobId)
    }
}
