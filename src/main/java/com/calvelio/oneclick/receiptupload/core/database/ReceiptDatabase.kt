/*
 * Defines the Room database for receipt uploads and gives out one instance per process. Each DAO
 * is an abstract property that Room's generated subclass implements. It can also be looked up by
 * class through the map exposed to OneClickDatabase callers. getInstance builds the database once,
 * with the full-text callback, the explicit 7-to-8 migration and destructive fallback.
 */
package com.calvelio.oneclick.receiptupload.core.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calvelio.oneclick.core.database.blobstorage.dao.BlobDao
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao
import com.calvelio.oneclick.core.database.common.dao.ProgressDao
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.scan.dao.ScanDao
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao
import com.calvelio.oneclick.core.database.user.dao.UserDao
import com.calvelio.oneclick.libraries.architecture.collections.InstanceMap
import com.calvelio.oneclick.libraries.architecture.collections.MutableInstanceMap
import com.calvelio.oneclick.receiptupload.core.database.dao.CategoryDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptFtsDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptPreviewDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptsWorkDataDao
import com.calvelio.oneclick.receiptupload.core.database.migration.Migration7To8

abstract class ReceiptDatabase : RoomDatabase(), OneClickDatabase {
    abstract val localChangeDao: LocalChangeDao
    abstract val serverSyncDao: ServerSyncDao
    abstract val progressDao: ProgressDao
    abstract val userDao: UserDao
    abstract val scanDao: ScanDao
    abstract val receiptDao: ReceiptDao
    abstract val receiptFtsDao: ReceiptFtsDao
    abstract val categoryDao: CategoryDao
    abstract val blobDao: BlobDao
    abstract val identityMemberDao: IdentityMemberDao
    abstract val receiptsWorkDataDao: ReceiptsWorkDataDao
    abstract val receiptPreviewDao: ReceiptPreviewDao

    /**
     * Returns itself, so code that only knows OneClickDatabase can still reach the RoomDatabase
     * API.
     */
    override val baseDb: RoomDatabase
        get() = this

    /**
     * The map is built lazily on first access, after the generated subclass exists. Each DAO
     * getter is read once and later lookups reuse those objects. Kotlin's default lazy lock stops
     * two threads from building the map twice.
     */
    private val _daoProvider: InstanceMap by lazy {
        val daoMap = MutableInstanceMap()
        daoMap.add(LocalChangeDao::class, localChangeDao)
        daoMap.add(ServerSyncDao::class, serverSyncDao)
        daoMap.add(ProgressDao::class, progressDao)
        daoMap.add(UserDao::class, userDao)
        daoMap.add(ScanDao::class, scanDao)
        daoMap.add(ReceiptDao::class, receiptDao)
        daoMap.add(ReceiptFtsDao::class, receiptFtsDao)
        daoMap.add(CategoryDao::class, categoryDao)
        daoMap.add(BlobDao::class, blobDao)
        daoMap.add(IdentityMemberDao::class, identityMemberDao)
        daoMap.add(ReceiptsWorkDataDao::class, receiptsWorkDataDao)
        daoMap.add(ReceiptPreviewDao::class, receiptPreviewDao)

        daoMap
    }

    override val daoProvider: InstanceMap
        get() = _daoProvider

    class AutoMigration3To4 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            // After the 3-to-4 schema change, deletes the receipt table's rows from server_sync,
            // which clears the sync state stored for receipts.
            db.execSQL("DELETE FROM server_sync WHERE table_name = 'receipt'")
        }
    }

    companion object {
        const val LATEST_VERSION = 8

        @Volatile
        private var INSTANCE: ReceiptDatabase? = null

        fun getInstance(context: Context): ReceiptDatabase {
            // Once INSTANCE is set, callers skip the lock. The second null check inside the lock
            // stops two threads that both saw null from each building a database.
            return INSTANCE ?: synchronized(this) {
                // If Room finds no migration path from the stored version,
                // fallbackToDestructiveMigration makes it drop and recreate the tables instead of
                // throwing, so local data is lost.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,   // ✅ prevent leak
                    ReceiptDatabase::class.java,
                    "receipt_database"
                )
                    .addCallback(FtsRebuildCallback())
                    .addMigrations(Migration7To8())
                    .fallbackToDestructiveMigration()
                    .build()

                INSTANCE = instance
                instance
            }
        }
    }
}
