/*
 * Hilt module that gives the whole app one database, created through ReceiptDatabase.getInstance
 * and exposed as OneClickDatabase. Each DAO is looked up by class from that database's
 * daoProvider. Because every binding is @Singleton, the database is built once and each DAO is
 * fetched once per app component. Every DAO provider depends on the database binding, so Hilt
 * resolves the database first.
 */
package com.calvelio.oneclick.receiptupload.core.database.hilt

import android.content.Context
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.scan.dao.ScanDao
import com.calvelio.oneclick.receiptupload.core.database.ReceiptDatabase
import com.calvelio.oneclick.receiptupload.core.database.dao.CategoryDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DbModule {
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext applicationContext: Context): OneClickDatabase =
        ReceiptDatabase.getInstance(applicationContext)

    @Provides
    @Singleton
    fun provideLocalChangeDao(db: OneClickDatabase): LocalChangeDao = db.daoProvider.get(LocalChangeDao::class)!!

    @Provides
    @Singleton
    fun provideServerSyncDao(db: OneClickDatabase): ServerSyncDao = db.daoProvider.get(ServerSyncDao::class)!!

    @Provides
    @Singleton
    fun provideScanDao(db: OneClickDatabase): ScanDao = db.daoProvider.get(ScanDao::class)!!

    @Provides
    @Singleton
    fun provideReceiptDao(db: OneClickDatabase): ReceiptDao = db.daoProvider.get(ReceiptDao::class)!!

    @Provides
    @Singleton
    fun provideCategoryDao(db: OneClickDatabase): CategoryDao = db.daoProvider.get(CategoryDao::class)!!
}
