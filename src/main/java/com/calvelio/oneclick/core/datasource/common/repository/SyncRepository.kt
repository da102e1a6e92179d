package com.calvelio.oneclick.core.datasource.common.repository

import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync
import com.calvelio.oneclick.core.datasource.common.local.SyncStoreLocal
import com.calvelio.oneclick.core.datasource.common.mapper.asDomainModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Repository for ServerSync operations
 */
class SyncRepository @Inject constructor(
  private val storeLocal: SyncStoreLocal
) : Repository {

    /**
     * Get ServerSync as Flow scoped in IO thread
     *
     * @param networkMemberId memberId connected to server auth token
     * @param tableName TableName
     * @return [ServerSync] if data match requested member otherwise empty [ServerSync]
     */
    fun getServerSyncAsFlow(networkMemberId: String, tableName: String): Flow<ServerSync> = storeLocal
        .getSyncStateAsFlow(networkMemberId, tableName)
        .map { it?.asDomainModel() ?: ServerSync() }
        .flowOn(Dispatchers.IO)

    /**
     * Suspendable method to get ServerSync or default if not present
     *
     * @param networkMemberId memberId connected to server auth token
     * @param tableName TableName
     * @return [ServerSync] if data match requested member otherwise empty [ServerSync]
     */
    suspend fun getServerSync(networkMemberId: String, tableName: String) =
        storeLocal.getSyncState(networkMemberId, tableName)?.asDomainModel() ?: ServerSync()
}
