/*
 * Wraps ReceiptApi for receipt sync. getChangedReceipts pulls receipts changed since a given time
 * and unwraps the response with data(). pushChanges sends pending creates, updates and deletes
 * together as one batched patch request.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network

import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.ReceiptApi
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.ReceiptPatch

import java.time.LocalDateTime

internal class ReceiptStoreNetwork(
    private val api: ReceiptApi
) {

    suspend fun getChangedReceipts(
        organizationId: String?,
        networkMemberId: String?,
        lastSyncedSucceed: LocalDateTime?
    ): List<Receipt>? {
        // A null lastSyncedSucceed reaches ReceiptApi unchanged, and ReceiptApi then sends no time
        // filter at all.
        return api.requestChangedReceipts(organizationId, networkMemberId, lastSyncedSucceed).data()
    }

    suspend fun pushChanges(
        organizationId: String?,
        userId: String?,
        create: List<Receipt>? = null,
        update: List<Receipt>? = null,
        delete: List<Receipt>? = null
    ) {
        // Empty lists are sent as absent
        val createdReceiptsData = create?.takeIf { it.isNotEmpty() }
        val changedReceiptsData = update?.takeIf { it.isNotEmpty() }
        val deletedReceiptsData = delete?.takeIf { it.isNotEmpty() }
        // When all three lists are null or empty, no request is made. For example, create = [] and
        // update = null with delete = [] returns here, while create = [a] and update = [] sends
        // toCreate = [a] and toUpdate = null.
        if (createdReceiptsData == null && changedReceiptsData == null && deletedReceiptsData == null) return
        // Only the lists that survived the empty check go into the patch, so a server never sees
        // an empty array.
        val receiptBatchPatch = ReceiptPatch(
            toUpdate = changedReceiptsData,
            toCreate = createdReceiptsData,
            toDelete = deletedReceiptsData
        )
        return api.patchReceipts(organizationId, userId, receiptBatchPatch)
    }
}
