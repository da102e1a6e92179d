/*
 * Full-text search over receipts. Every query joins receipts to receipts_fts on rowid and keeps
 * the rows whose FTS entry matches the given expression. The four methods share that SQL and
 * differ only in result type (plain receipts or receipts with match info) and in returning a
 * suspend list or a Flow.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptWithMatchInfo
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ReceiptFtsDao {

    /**
     * The query string is read as FTS MATCH syntax, not as literal text, so SQLite interprets its
     * operators and quotes, and malformed syntax makes the query fail.
     */
    @Transaction
    @Query("SELECT * FROM receipts JOIN receipts_fts ON receipts.rowid = receipts_fts.rowid WHERE receipts_fts MATCH :query")
    abstract suspend fun search(query: String): List<ReceiptAndRelations>

    @Transaction
    @Query("SELECT * FROM receipts JOIN receipts_fts ON receipts.rowid = receipts_fts.rowid WHERE receipts_fts MATCH :query")
    abstract fun searchAsFlow(query: String): Flow<List<ReceiptAndRelations>>

    @Transaction
    @Query("SELECT * FROM receipts JOIN receipts_fts ON receipts.rowid = receipts_fts.rowid WHERE receipts_fts MATCH :query")
    abstract suspend fun searchWithMatchInfo(query: String): List<ReceiptWithMatchInfo>

    @Transaction
    @Query("SELECT * FROM receipts JOIN receipts_fts ON receipts.rowid = receipts_fts.rowid WHERE receipts_fts MATCH :query")
    abstract fun searchWithMatchInfoAsFlow(query: String): Flow<List<ReceiptWithMatchInfo>>
}
