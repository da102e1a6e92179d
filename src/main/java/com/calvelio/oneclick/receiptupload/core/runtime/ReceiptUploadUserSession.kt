/*
 * Builds, for one logged-in user, the stores, network APIs and repositories the receipt upload
 * feature uses, then hands the repositories out by class. The order of construction matters:
 * property initializers create the user, the repository map, the service provider, the shared sync
 * store and the blob network client before the init block fills the map and configures Coil. Each
 * repository pairs local stores, built on OneClickDatabase DAOs or file providers, with network
 * stores built from ServiceProvider services. Ending the session cancels all WorkManager work for
 * the application.
 */
package com.calvelio.oneclick.receiptupload.core.runtime

import android.content.Context

import androidx.work.WorkManager

import coil.Coil

import com.calvelio.oneclick.core.database.blobstorage.BlobStoreDb
import com.calvelio.oneclick.core.database.blobstorage.dao.BlobDao
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.SyncStoreDb
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.scan.ScanStoreDb
import com.calvelio.oneclick.core.database.scan.dao.ScanDao
import com.calvelio.oneclick.core.database.user.UserStoreDb
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao
import com.calvelio.oneclick.core.database.user.dao.UserDao
import com.calvelio.oneclick.core.datasource.blobstorage.local.BlobStoreLocal
import com.calvelio.oneclick.core.datasource.blobstorage.network.BlobStoreNetwork
import com.calvelio.oneclick.core.datasource.blobstorage.network.api.BlobApi
import com.calvelio.oneclick.core.datasource.blobstorage.network.api.BlobService
import com.calvelio.oneclick.core.datasource.blobstorage.network.api.StorageService
import com.calvelio.oneclick.core.datasource.blobstorage.repository.BlobRepository
import com.calvelio.oneclick.core.datasource.common.local.SyncStoreLocal
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProvider
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.moshi.MoshiProvider
import com.calvelio.oneclick.core.datasource.common.repository.SyncRepository
import com.calvelio.oneclick.core.datasource.scan.local.ScanFileProvider
import com.calvelio.oneclick.core.datasource.scan.local.ScanStoreLocal
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal
import com.calvelio.oneclick.core.datasource.user.network.UserStoreNetwork
import com.calvelio.oneclick.core.datasource.user.network.api.UserApi
import com.calvelio.oneclick.core.datasource.user.network.api.UserService
import com.calvelio.oneclick.core.datasource.user.repository.UserRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.coil.ImageLoaderBuilder
import com.calvelio.oneclick.core.runtime.authentication.coil.clearCache
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.hilt.LoggedInUserScope
import com.calvelio.oneclick.core.runtime.user.User
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.architecture.collections.mutableInstanceMapOf
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.receiptupload.core.datasource.local.CategoryStoreLocal
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptStoreLocal
import com.calvelio.oneclick.receiptupload.core.datasource.network.CategoryStoreNetwork
import com.calvelio.oneclick.receiptupload.core.datasource.network.ReceiptStoreNetwork
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.CategoryApi
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.CategoryService
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.ReceiptApi
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.ReceiptService
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.reflect.KClass

import timber.log.Timber

/**
 * Holds one per-user object graph within LoggedInUserScope and exposes it through the UserSession
 * contract of a user, a repository lookup and endSession.
 */
@LoggedInUserScope
public class ReceiptUploadUserSession @Inject constructor(
    private val aocUser: AocUser,
    private val aocUrl: AocUrl,
    private val authenticationManager: AocAuthenticationManager,
    private val connectionInterceptor: NetworkConnectionInterceptor,
    @ApplicationContext private val applicationContext: Context,
    private val db: OneClickDatabase,
    private val receiptFileProvider: ReceiptFileProvider,
    private val scanFileProvider: ScanFileProvider,
    private val featureConfiguration: FeatureConfiguration,
    private val systemConfiguration: SystemConfiguration,
) : UserSession {

    /**
     * Built once at construction, so every read of user returns this same instance.
     */
    private val _user = User(aocUser, aocUrl)
    override val user: User get() = _user

    /**
     * Keyed by repository class, which lets getRepository find each repository by the KClass the
     * caller passes.
     */
    private val repositoryProvider = mutableInstanceMapOf()
    /**
     * Every network API below takes its service from here, all bound to aocUrl.apiBaseUrl. A
     * getService call that returns null makes the following !! throw, which aborts the session's
     * construction.
     */
    private val serviceProvider =
        ServiceProvider(authenticationManager, connectionInterceptor, MoshiProvider.provideAoc(), aocUrl.apiBaseUrl)

    /**
     * One SyncStoreDb is shared by the user, blob, category and receipt local stores, so their
     * changes are written through the same ServerSyncDao and LocalChangeDao. A missing DAO throws
     * at construction.
     */
    private val syncStoreDb =
        SyncStoreDb(
            db.dbExecutor,
            db.daoProvider[ServerSyncDao::class]!!,
            db.daoProvider[LocalChangeDao::class]!!
        )

    /**
     * Created once and shared by BlobRepository and ReceiptRepository rather than built per
     * repository.
     */
    private val blobStoreNetwork = BlobStoreNetwork(
        BlobApi(
            serviceProvider.getService(BlobService::class)!!,
            serviceProvider.getService(StorageService::class)!!
        )
    )

    /**
     * Kotlin runs property initializers and init blocks in the order they are written. This block
     * comes after syncStoreDb, serviceProvider and blobStoreNetwork, so setupRepositories sees
     * them already set; if it were moved above them, it would read unset fields.
     */
    init {
        setupRepositories()
        setupCoil(applicationContext, authenticationManager)
    }

    /**
     * The authentication manager is passed in as the TokenProvider, so image requests are
     * authorized with this user's tokens.
     */
    private fun setupCoil(
        applicationContext: Context,
        tokenProvider: TokenProvider,
    ) {
        val imageLoader = ImageLoaderBuilder
            .create(applicationContext, tokenProvider)
            .build()

        // Replaces Coil's process-wide image loader, so image loads anywhere in the app use this
        // session's loader from now on.
        Coil.setImageLoader(imageLoader)

        // A failure while clearing the cache is only logged as a warning, and the session still
        // finishes constructing.
        kotlin.runCatching {
            imageLoader.clearCache()
        }.onFailure { Timber.tag(ReceiptUploadUserSession.TAG).w(it) }
    }

    /**
     * Each repository type is added once, so each KClass lookup in getRepository resolves to
     * exactly one of these six.
     */
    private fun setupRepositories() {
        repositoryProvider.add(createSyncRepository())
        repositoryProvider.add(createBlobRepository())
        repositoryProvider.add(createUserRepository())
        repositoryProvider.add(createCategoryRepository())
        repositoryProvider.add(createScanRepository())
        repositoryProvider.add(createReceiptRepository())
    }

    /**
     * featureConfiguration goes to both UserApi and the repository, and the network store also
     * gets the authentication manager. The local side records changes through the shared
     * syncStoreDb.
     */
    private fun createUserRepository(): UserRepository = UserRepository(
        UserStoreLocal(
            UserStoreDb(
                db.dbExecutor,
                db.daoProvider[UserDao::class]!!,
                db.daoProvider[IdentityMemberDao::class]!!,
                syncStoreDb
            )
        ),
        UserStoreNetwork(
            UserApi(
                serviceProvider.getService(UserService::class)!!,
                featureConfiguration
            ),
            authenticationManager
        ),
        featureConfiguration
    )

    /**
     * Reads ServerSyncDao directly through SyncStoreLocal instead of going through the shared
     * syncStoreDb.
     */
    private fun createSyncRepository() = SyncRepository(
        SyncStoreLocal(
            db.dbExecutor,
            db.daoProvider[ServerSyncDao::class]!!
        )
    )

    private fun createBlobRepository() = BlobRepository(
        BlobStoreLocal(
            BlobStoreDb(
                db.dbExecutor,
                db.daoProvider[BlobDao::class]!!,
                syncStoreDb
            )
        ),
        blobStoreNetwork
    )

    /**
     * The local store receives the whole database together with the shared sync store, not
     * individual DAOs.
     */
    private fun createCategoryRepository() = CategoryRepository(
        CategoryStoreLocal(
            db,
            syncStoreDb
        ),
        CategoryStoreNetwork(
            CategoryApi(
                serviceProvider.getService(CategoryService::class)!!
            )
        )
    )

    /**
     * Only the scan repository is local-only: it has no network store and does not use
     * syncStoreDb.
     */
    private fun createScanRepository() = ScanRepository(
        ScanStoreLocal(
            scanFileProvider,
            ScanStoreDb(
                db.dbExecutor,
                db.daoProvider[ScanDao::class]!!
            )
        )
    )

    /**
     * Combines receipt files on disk, the database and the shared sync store with the receipt API,
     * and reuses the shared blobStoreNetwork for blob transfers.
     */
    private fun createReceiptRepository() = ReceiptRepository(
        ReceiptStoreLocal(
            receiptFileProvider,
            db,
            syncStoreDb
        ),
        ReceiptStoreNetwork(
            ReceiptApi(
                serviceProvider.getService(ReceiptService::class)!!
            )
        ),
        blobStoreNetwork
    )

    /**
     * Returns null when no repository of that class was registered. For example,
     * getRepository(ReceiptRepository::class) returns the instance added in setupRepositories,
     * while a class never added yields null.
     */
    override fun <TRepository : Any> getRepository(cls: KClass<TRepository>): TRepository? =
        repositoryProvider[cls]

    /**
     * Only cancels background work. The repositories and the Coil loader set up in init are left
     * as they are.
     */
    override suspend fun endSession() {
        WorkManager.getInstance(applicationContext).cancelAllWork()
    }

    companion object {
        /**
         * Tag for the Timber warning logged when clearing the image cache fails.
         */
        private const val TAG = "ReceiptUploadUserSession"
    }
}
