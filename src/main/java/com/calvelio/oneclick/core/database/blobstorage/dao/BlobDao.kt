/*
 * Room queries for blob_info rows: lookups by id or blob_id return the row with its LocalChange
 * and ServerSync relations, and deletion works by id, singly or over a list.
 */
package com.calvelio.oneclick.core.database.blobstorage.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfo
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfoAndRelations
import com.calvelio.oneclick.core.database.common.dao.BaseDao
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BlobDao : BaseDao<BlobInfo>() {

    @Transaction
    @Query("SELECT * FROM blob_info WHERE id = :blobInfoId")
    abstract suspend fun findById(blobInfoId: String): BlobInfoAndRelations?

    @Transaction
    @Query("SELECT * FROM blob_info WHERE blob_id = :blobId")
    abstract fun findByBlobIdAsFlow(blobId: String): Flow<BlobInfoAndRelations?>

    @Transaction
    @Query("SELECT * FROM blob_info WHERE blob_id = :blobId")
    abstract suspend fun findByBlobId(blobId: String): BlobInfoAndRelations?

    @Query("DELETE FROM blob_info WHERE id = :blobInfoId")
    abstract suspend fun deleteById(blobInfoId: String)

    /**
     * Each id runs its own DELETE, so an empty list does nothing and an unknown id deletes
     * nothing.
     */
    open suspend fun deleteByIds(blobInfoIds: List<String>) {
        blobInfoIds.forEach {
            deleteById(it)
        }
    }
}
