/*
 * Reads the stored sync state of one table for one network member, either once through a suspend
 * call or as an observable Flow.
 */
package com.calvelio.oneclick.core.datasource.common.local

import com.calvelio.oneclick.core.database.common.DatabaseExecutor
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.common.entities.ServerSync

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class SyncStoreLocal @Inject constructor(
    private val dbExecutor: DatabaseExecutor,
    private val serverSyncDao: ServerSyncDao
) {

    /**
     * Delegates to the DAO; the Flow may emit null when no matching row exists.
     */
    fun getSyncStateAsFlow(networkMemberId: String, tableName: String): Flow<ServerSync?> {
        return serverSyncDao.getServerSyncByObjectIdAsFlow(networkMemberId, tableName)
    }

    /**
     * Nullable keys are passed unchanged to the DAO.
     */
    suspend fun getSyncState(networkMemberId: String?, tableName: String?):  ServerSync? {
        return serverSyncDao.getServerSyncByObjectId(networkMemberId, tableName)
    }
}
