/*
 * Fixes the sync type to "receipt" for both SyncRepository server-sync lookups: a Flow for ongoing
 * observation and a suspend call for one read.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync
import com.calvelio.oneclick.core.datasource.common.repository.SyncRepository
import kotlinx.coroutines.flow.Flow

fun SyncRepository.getReceiptServerSyncAsFlow(
    networkMemberId: String
): Flow<ServerSync> = getServerSyncAsFlow(networkMemberId, "receipt")
/**
 * Suspends and returns a single ServerSync instead of a stream.
 */
suspend fun SyncRepository.getReceiptServerSync(networkMemberId: String): ServerSync = getServerSync(networkMemberId, "receipt")
