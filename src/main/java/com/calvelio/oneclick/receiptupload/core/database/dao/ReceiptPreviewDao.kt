/*
 * Reads and deletes receipt previews by receiptId, with BaseDao<ReceiptPreview> supplying the
 * writes.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.calvelio.oneclick.core.database.common.dao.BaseDao
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptPreview
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ReceiptPreviewDao : BaseDao<ReceiptPreview>() {

    /**
     * LIMIT 1 has no ORDER BY, so when several previews share a receiptId, which one is returned
     * is not defined.
     */
    @Query("SELECT * FROM receiptpreview WHERE receiptId IS :receiptId LIMIT 1")
    abstract suspend fun findByReceiptId(receiptId: String): ReceiptPreview?

    @Query("SELECT * FROM receiptpreview WHERE receiptId IS :receiptId LIMIT 1")
    abstract fun findByReceiptIdAsFlow(receiptId: String): Flow<ReceiptPreview?>

    /**
     * Removes every preview with that receiptId, not only the one the finders return.
     */
    @Query("DELETE FROM receiptpreview WHERE receiptId = :receiptId")
    abstract suspend fun deleteByReceiptId(receiptId: String)
}
