/*
 * Gives the data layer access to locally stored blob metadata: two writes that carry a timestamp,
 * and two reads by blob id, one observable and one one-shot.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.local

import com.calvelio.oneclick.core.database.blobstorage.BlobStoreDb
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfo
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfoAndRelations
import com.calvelio.oneclick.core.database.common.entities.SyncStatus

import java.time.LocalDateTime

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Thin pass-through to BlobStoreDb. Every method forwards its arguments unchanged, so the rules on
 * timestamps and unknown ids are those of BlobStoreDb.
 */
class BlobStoreLocal @Inject constructor(private val blobStoreDb: BlobStoreDb) {

    /**
     * The timestamp goes to the database together with the entity.
     */
    suspend fun upsertSynced(
        timestamp: LocalDateTime,
        blobInfo: BlobInfo
    ) {
        blobStoreDb.upsertSynced(timestamp, blobInfo)
    }

    suspend fun setSyncBlobInfoStatus(timestamp: LocalDateTime, blobId: String, syncStatus: SyncStatus) {
        blobStoreDb.setSyncBlobInfoStatus(timestamp, blobId, syncStatus)
    }

    /**
     * The database Flow is returned as it is, so its emissions, including null, reach the
     * collector unchanged.
     */
    fun getBlobInfoByBlobIdAsFlow(blobId: String): Flow<BlobInfoAndRelations?> {
        return blobStoreDb.getBlobInfoByBlobIdAsFlow(blobId)
    }

    suspend fun getBlobInfoByBlobId(blobId: String): BlobInfoAndRelations? {
        return blobStoreDb.getBlobInfoByBlobId(blobId)
    }
}
