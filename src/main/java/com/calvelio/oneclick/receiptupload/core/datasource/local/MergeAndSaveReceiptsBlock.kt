/*
 * Writes a batch of merged receipts after a sync: it upserts the receipt rows, records a succeeded
 * sync attempt at syncTimestamp for each id in the receipt table, then deletes the local change
 * records for those ids.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByTableName
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt
import java.time.LocalDateTime

internal suspend fun ReceiptStoreLocal.mergeAndSaveReceiptsBlock(
    listMergedReceipts: List<Receipt>,
    receiptIds: List<String>,
    syncTimestamp: LocalDateTime,
) {
    receiptDao.upsert(listMergedReceipts)
    syncStoreDb.upsertServerSyncByObjectIds(
        receiptIds,
        ChangeServerSyncByTableName(
            tableName = "receipt",
            lastSyncAttemptStatus = SyncStatus.SUCCEED,
            lastSyncAttemptAt = syncTimestamp
        )
    )
    // Runs last, after both the rows and their sync status are written.
    syncStoreDb.deleteLocalChangeByObjectIds(
        receiptIds, "receipt", syncTimestamp
    )
}
