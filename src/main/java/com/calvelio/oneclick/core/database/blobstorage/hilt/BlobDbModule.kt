/*
 * Dagger module that exposes the BlobDao from the shared OneClickDatabase's DAO cache as a
 * singleton.
 */
package com.calvelio.oneclick.core.database.blobstorage.hilt

import com.calvelio.oneclick.core.database.blobstorage.dao.BlobDao
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.getDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object BlobDbModule {

    /**
     * The !! throws during injection if the DAO cache has no BlobDao entry.
     */
    @Provides
    @Singleton
    fun provideBlobDao(db: OneClickDatabase): BlobDao = db.getDao<BlobDao>()!!
}
