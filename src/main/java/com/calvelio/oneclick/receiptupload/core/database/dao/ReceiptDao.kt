/*
 * Room DAO for the receipts table. BaseDao<Receipt> supplies the generic writes, and this class
 * adds reads that load receipts with their relations plus narrow updates that touch only some
 * columns. Reads filter on serverCreated to split archive from outbox, and on processState to find
 * receipts at each processing stage. The list reads sort by purchaseDate, newest first. Each
 * update passes a Change* object, and Room matches it to a row by primary key.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.calvelio.oneclick.core.database.common.dao.BaseDao
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeBlobId
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeCategory
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeFileInfo
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeFileInfoWithOcr
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeName
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeScanId
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeServerCreated
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ReceiptDao: BaseDao<Receipt>() {

    /**
     * REPLACE resolves a key conflict by deleting the existing row and inserting the new one, so a
     * re-inserted receipt can get a new rowid. The receipts_fts join relies on that rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertWithReplace(entity: Receipt): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertWithReplace(entity: List<Receipt>): List<Long>

    @Transaction
    @Query("SELECT * FROM receipts ORDER BY purchaseDate DESC")
    abstract suspend fun getAll(): List<ReceiptAndRelations>?

    @Transaction
    @Query("SELECT * FROM receipts WHERE id IS :id")
    abstract suspend fun getById(id: String): Receipt?

    /**
     * Returns receipts for [scanId]. Currently, only one item can be returned.
     * It is expected all scans to be unique enough.
     */
    @Transaction
    @Query("SELECT * FROM receipts WHERE scanId IS :scanId LIMIT 1")
    abstract suspend fun getByScanId(scanId: String): ReceiptAndRelations?

    @Transaction
    @Query("SELECT * FROM receipts WHERE id IN (:id)")
    abstract suspend fun getReceiptAndRelationsById(id: String): ReceiptAndRelations

    /**
     * Filters getAll in memory, so it returns null when getAll does. The result keeps the
     * purchaseDate-descending order, drops ids with no row, and lists a receipt once even if its
     * id repeats. For example, ids [b, a] with a bought later than b gives [a, b], and empty ids
     * gives an empty list.
     */
    @Transaction
    open suspend fun getReceiptsById(ids: List<String>): List<ReceiptAndRelations>? = getAll()?.filter { it.receipt.id in ids }

    /**
     * serverCreated=1 here and =0 in getAllOutbox split the table, so any row with 0 or 1 appears
     * in exactly one of the two Flows.
     */
    @Transaction
    @Query("SELECT * FROM receipts WHERE serverCreated=1 ORDER BY purchaseDate DESC")
    abstract fun getAllArchive(): Flow<List<ReceiptAndRelations>>

    @Transaction
    @Query("SELECT * FROM receipts WHERE serverCreated=0 ORDER BY purchaseDate DESC")
    abstract fun getAllOutbox(): Flow<List<ReceiptAndRelations>>

    /**
     * Unlike getByScanId, this query has no LIMIT. With a single-item Flow type, Room emits the
     * first matching row, or null when none match.
     */
    @Transaction
    @Query("SELECT * FROM receipts WHERE scanId IS :scanId")
    abstract fun getByScanIdAsFlow(scanId: String): Flow<ReceiptAndRelations?>

    // Receipts waiting to be uploaded to the server
    @Transaction
    @Query("SELECT * FROM receipts " +
            "WHERE processState=1 " +
            "ORDER BY purchaseDate DESC"
    )
    /**
     * processState is compared as the raw integer that ReceiptTypeConverters writes.
     */
    abstract suspend fun getAllPendingFileUpload(): List<ReceiptAndRelations>

    // Receipts waiting for file generation that already have a scan
    @Transaction
    @Query("SELECT * FROM receipts " +
            "WHERE processState=0 AND scanId IS NOT NULL" +
            " ORDER BY purchaseDate DESC"
    )
    /**
     * Same rows as getAllPendingFileGeneration, narrowed to those whose scanId is set.
     */
    abstract suspend fun getAllWithConnectedScan(): List<ReceiptAndRelations>

    // Receipts waiting for file generation
    @Transaction
    @Query("SELECT * FROM receipts " +
            "WHERE processState=0 " +
            "ORDER BY purchaseDate DESC")
    /**
     * Includes state-0 receipts whether or not scanId is null.
     */
    abstract suspend fun getAllPendingFileGeneration(): List<ReceiptAndRelations>

    /**
     * Each partial update finds the row by the primary key in the Change* object and writes only
     * the columns that class declares. If no row has that key, nothing changes.
     */
    @Update(entity = Receipt::class)
    abstract suspend fun changeScanId(value: ChangeScanId)

    @Update(entity = Receipt::class)
    abstract suspend fun changeFileInfo(value: ChangeFileInfo)

    /**
     * Overloaded by parameter type; this variant also writes the columns ChangeFileInfoWithOcr
     * adds.
     */
    @Update(entity = Receipt::class)
    abstract suspend fun changeFileInfo(value: ChangeFileInfoWithOcr)

    @Update(entity = Receipt::class)
    abstract suspend fun changeProcessState(value: ChangeProcessState)

    /**
     * The list form updates every matching row in one call, which Room runs in a single
     * transaction.
     */
    @Update(entity = Receipt::class)
    abstract suspend fun changeProcessState(value: List<ChangeProcessState>)

    @Update(entity = Receipt::class)
    abstract suspend fun changeName(value: ChangeName)

    @Update(entity = Receipt::class)
    abstract suspend fun changeBlobId(value: ChangeBlobId)

    @Update(entity = Receipt::class)
    abstract suspend fun changeCategory(value: ChangeCategory)

    @Update(entity = Receipt::class)
    abstract suspend fun changeServerCreated(value: ChangeServerCreated)

    /**
     * Deletes without loading the receipt first; an unknown id deletes nothing.
     */
    @Query("DELETE FROM receipts WHERE id = :receiptId")
    abstract suspend fun deleteById(receiptId: String)
}
