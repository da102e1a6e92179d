package com.calvelio.oneclick.core.database.common

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.calvelio.oneclick.libraries.architecture.collections.InstanceMap

/**
 * Base class for all databases. Use for all DAO classes retrieval in instance.
 */
interface OneClickDatabase {

    /**
     * General property to retrieve object class of Room database
     * should be used to get [dbExecutor]
     */
    val baseDb: RoomDatabase

    /**
     * DAO dependency provider - instance cache
     */
    val daoProvider: InstanceMap

    /**
     * Runs blocks inside a transaction of [baseDb].
     */
    val dbExecutor: DatabaseExecutor
        get() = object : DatabaseExecutor {
            // A new executor is made on every read of dbExecutor. It holds no state, so each read
            // only costs an allocation.
            override suspend fun <R> withTransaction(block: suspend () -> R): R {
                // Room's withTransaction commits when block returns. If block throws, it rolls
                // back and rethrows.
                return baseDb.withTransaction(block)
            }
        }
}
