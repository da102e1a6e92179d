/*
 * Supplies the app-wide singleton ScanDao, taken from the shared OneClickDatabase's daoProvider;
 * the !! makes injection throw if that provider returns null for ScanDao.
 */
package com.calvelio.oneclick.core.database.scan.hilt

import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.scan.dao.ScanDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ScanDbModule {

    @Provides
    @Singleton
    fun provideScanDao(db: OneClickDatabase): ScanDao = db.daoProvider.get(ScanDao::class)!!
}
