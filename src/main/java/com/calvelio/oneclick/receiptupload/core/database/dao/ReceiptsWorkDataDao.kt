/*
 * Keeps ReceiptsWorkData rows grouped by workId. insert writes a batch and replaces rows whose key
 * conflicts, findByWorkId reads back every row for one workId, and deleteByWorkId drops them all.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptsWorkData

@Dao
abstract class ReceiptsWorkDataDao {

    /**
     * Returns an empty list when no row has this workId.
     */
    @Query("SELECT * FROM receiptsWorkData WHERE workId = :workId")
    abstract suspend fun findByWorkId(workId: String): List<ReceiptsWorkData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entities: List<ReceiptsWorkData>)

    @Query("DELETE FROM receiptsWorkData WHERE workId = :workId")
    abstract suspend fun deleteByWorkId(workId: String)
}
