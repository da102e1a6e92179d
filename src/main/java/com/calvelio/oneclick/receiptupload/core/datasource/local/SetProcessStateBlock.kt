/*
 * Sets one process state and date on a batch of receipts, then records a local change for each id
 * in the receipt table, stamped with a single shared timestamp.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.core.database.common.entities.ChangeUpdatedAtByObjectId
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import java.time.LocalDateTime

internal suspend fun ReceiptStoreLocal.setProcessStateBlock(
    receiptIds: List<String>,
    processState: ProcessState,
    processDate: LocalDateTime,
) {
    val timestamp = DateTimeUtils.timestamp
    val listLocalChange = receiptIds.map {
        ChangeProcessState(
            id = it,
            processState = processState,
            processDate = processDate,
        )
    }
    // processDate is the value the caller passed in, while updatedAt is the current timestamp read
    // once at the start.
    val listUpdateAt = receiptIds.map {
        ChangeUpdatedAtByObjectId(
            objectId = it,
            tableName = "receipt",
            updatedAt = timestamp,
        )
    }
    // The process state rows are written before the local change markers for the same ids.
    receiptDao.changeProcessState(listLocalChange)
    syncStoreDb.upsertLocalChangeByObjectId(listUpdateAt)
}
