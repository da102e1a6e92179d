/*
 * Dagger module that builds singletons from one OneClickDatabase: a SyncStoreDb that combines its
 * executor with two DAOs looked up by class, the ServerSyncDao on its own, and the executor.
 */
package com.calvelio.oneclick.core.database.common.hilt

import com.calvelio.oneclick.core.database.common.DatabaseExecutor
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.SyncStoreDb
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object CommonDbModule {
    @Provides
    @Singleton
    fun provideSyncStoreDb(db: OneClickDatabase) = run {
        // If either DAO is absent from daoProvider, this provider returns null instead of a
        // SyncStoreDb.
        val serverSyncDao = db.daoProvider[ServerSyncDao::class] as ServerSyncDao?
        val localChangeDao = db.daoProvider[LocalChangeDao::class] as LocalChangeDao?
        if (serverSyncDao != null && localChangeDao != null) {
            SyncStoreDb(db.dbExecutor, serverSyncDao, localChangeDao)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideServerSyncDao(db: OneClickDatabase): ServerSyncDao = (db.daoProvider[ServerSyncDao::class] as ServerSyncDao?)!!

    @Provides
    @Singleton
    fun provideDbExecutor(db: OneClickDatabase): DatabaseExecutor = db.dbExecutor
}
