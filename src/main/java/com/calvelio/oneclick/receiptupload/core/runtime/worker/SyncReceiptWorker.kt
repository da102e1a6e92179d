/*
 * Runs a background job that syncs the signed-in user's profile, categories and receipts with the
 * server, shown to the user as a foreground data-sync notification. doWork first promotes the
 * worker to the foreground, then resolves the session's repositories and runs user sync, category
 * sync and receipt sync in that order, returning a failure Result with the error message at the
 * first step that throws. Every step receives one startDate, so repository calls keyed by that
 * timestamp all refer to this run. Callers enqueue work through startSync, optionally after
 * pushing receipt process states into the database with prepareReceiptsDataStorage so the worker
 * can pop them by id. notificationBuilder is mutable state shared by doWork and notifyProgress.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.exceptions.FeatureNotSupportedException
import com.calvelio.oneclick.core.datasource.user.exceptions.UnknownUserIdException
import com.calvelio.oneclick.core.datasource.user.repository.UserRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.notification.NotificationFactory
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.removeUnusedScans
import com.calvelio.oneclick.receiptupload.core.runtime.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Context and WorkerParameters are supplied per run through assisted injection, while the
 * authentication manager, file provider and PDF factory come from the dependency graph.
 */
class SyncReceiptWorker @AssistedInject constructor(
    @Assisted applicationContext: Context,
    @Assisted workerParams: WorkerParameters,
    internal val authManager: AocAuthenticationManager,
    private val fileProvider: ReceiptFileProvider,
    private val pdfFactory: PdfFactory
) : CoroutineWorker(applicationContext, workerParams) {

    /**
     * Built once per worker instance and then mutated by notifyProgress; each setForeground call
     * rebuilds the notification from the builder's current state.
     */
    private val notificationBuilder = NotificationFactory.notificationBuilder(
        context = applicationContext,
        channelId = applicationContext.getString(R.string.notificationChannel_id_sync),
        title = applicationContext.getString(R.string.sync_status_notStarted),
        drawableRes = android.R.drawable.stat_notify_sync_noanim
    )

    override suspend fun doWork(): Result {
        Timber.tag(TAG).d("START sync")
        // If the foreground promotion is refused with an IllegalStateException, the worker fails
        // before touching any data instead of syncing without a foreground notification.
        try {
            val foregroundInfo = createForegroundInfo(notificationBuilder)
            setForeground(foregroundInfo)

        } catch (e: IllegalStateException) {

            Timber.tag(TAG).w(e)
            return Result.failure(
                workDataOf(
                    KEY_ERROR_MESSAGE to e.message
                )
            )
        }

        // All repository work runs on the IO dispatcher; each return@withContext ends the lambda
        // with that Result.
        return withContext(Dispatchers.IO) {

            val userSession = authManager.userSession()
            // No session is treated as nothing to sync: the notification is set to Done and the
            // work succeeds.
            if (userSession == null) {
                notifyProgress(Progress.Status.Done)
                Timber.tag(TAG).d("END sync")
                return@withContext Result.success()
            }

            // The !! calls require the session to provide all four repositories; a missing one
            // throws before any sync step starts.
            val userRepository = userSession.getRepository(UserRepository::class)!!
            val receiptRepository = userSession.getRepository(ReceiptRepository::class)!!
            val scanRepository = userSession.getRepository(ScanRepository::class)!!
            val categoryRepository = userSession.getRepository(CategoryRepository::class)!!

            // A failing user lookup fails the work while the notification still shows its initial
            // title.
            val aocUser = try {
                userRepository.getUser(userSession.user.keys.userId)
            } catch (throwable: Throwable) {
                Timber.tag(TAG).e(throwable)
                return@withContext Result.failure(
                    workDataOf(
                        KEY_ERROR_MESSAGE to throwable.message
                    )
                )
            }

            // An unknown user also counts as success, but unlike the no-session case the
            // notification is not updated.
            if (aocUser == null) {
                return@withContext Result.success()
            } else {

                notifyProgress(Progress.Status.InProgress)

                // Taken once and passed to every following step so that rows tagged during
                // setStartSync, generation, upload and status updates all share this run's
                // timestamp.
                val startDate = DateTimeUtils.getTimestamp()

                val currentUser = try {


                    // A missing ReceiptUpload feature is turned into an exception so it goes
                    // through the same catch as a failed user sync.
                    val syncResult = syncUser(startDate, aocUser, userRepository)
                    if (syncResult.featureProvider.supportsFeature(FeatureType.ReceiptUpload)) {
                        syncResult.user
                    } else {
                        throw FeatureNotSupportedException(FeatureType.ReceiptUpload)
                    }
                } catch (throwable: Throwable) {
                    notifyProgress(Progress.Status.Error)
                    Timber.tag(TAG).d("END sync with error")
                    return@withContext Result.failure(
                        workDataOf(
                            KEY_ERROR_MESSAGE to throwable.message
                        )
                    )
                }

                try {
                    // Runs after the user sync so it uses the member and organization ids from the
                    // freshly loaded user.
                    syncCategories(startDate, currentUser, categoryRepository)
                } catch (throwable: Throwable) {
                    notifyProgress(Progress.Status.Error)
                    Timber.tag(TAG).d("END sync with error")
                    return@withContext Result.failure(
                        workDataOf(
                            KEY_ERROR_MESSAGE to throwable.message
                        )
                    )
                }
                // The event logger only times the receipt phase; it is ended with the throwable
                // when that phase fails.
                val logger = TimberUtil.eventLogger(TAG, "Sync_Receipts")
                logger.begin()

                try {
                    sync(startDate, currentUser, receiptRepository, scanRepository)
                    logger.end()
                } catch (throwable: Throwable) {

                    // Marks every row started under startDate for this member, including those
                    // created by setStartSync.
                    receiptRepository.setSyncTableStatus(
                        timestamp = startDate,
                        networkMemberId = currentUser.memberId,
                        syncStatus = SyncStatus.FAILED,
                        ignoreItemsWithSucceedState = true
                    )
                    logger.end(throwable)


                    notifyProgress(Progress.Status.Error)
                    Timber.tag(TAG).d("END sync with error")
                    return@withContext Result.failure(
                        workDataOf(
                            KEY_ERROR_MESSAGE to throwable.message
                        )
                    )
                }

                notifyProgress(Progress.Status.Done)
                Timber.tag(TAG).d("END sync")
                Result.success()
            }
        }
    }

    private fun createForegroundInfo(
        notificationBuilder: NotificationCompat.Builder
    ): ForegroundInfo {
        // Foreground service types exist from Android Q (API 29) on; older versions get 0.
        val foregroundServiceType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            } else
                0

        return ForegroundInfo(
            NOTIFICATION_ID,
            notificationBuilder.build(),
            foregroundServiceType
        )
    }

    /**
     * Updates the shared builder for the given status and re-posts it through setForeground under
     * the same NOTIFICATION_ID, replacing the visible notification. A refused update is only
     * logged, so a notification failure never changes the work's outcome.
     */
    internal suspend fun notifyProgress(progressStatus: Progress.Status) {
        Timber.tag(TAG).d("Notification progressStatus: $progressStatus")
        when (progressStatus) {
            Progress.Status.InProgress -> {
                // Zero max and progress with indeterminate true shows a spinning bar; the Done and
                // error branches pass false to remove it.
                notificationBuilder.setProgress(0, 0, true)
                notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
                notificationBuilder.setContentTitle(
                    applicationContext.getString(
                        R.string.sync_status_loading
                    )
                )
            }

            Progress.Status.Done -> {
                notificationBuilder.setProgress(0, 0, false)
                notificationBuilder.setSmallIcon(
                    android.R.drawable.stat_notify_sync_noanim
                )
                notificationBuilder.setContentTitle(
                    applicationContext.getString(
                        R.string.sync_status_done
                    )
                )
            }

            // A canceled sync is shown with the same problem icon and error title as a failed one.
            Progress.Status.Canceled, Progress.Status.Error -> {
                notificationBuilder.setProgress(0, 0, false)
                notificationBuilder.setSmallIcon(
                    R.drawable.ic_baseline_sync_problem
                )
                notificationBuilder.setContentTitle(
                    applicationContext.getString(
                        R.string.sync_status_error
                    )
                )
            }
        }
        try {
            val foregroundInfo = createForegroundInfo(notificationBuilder)
            setForeground(foregroundInfo)
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).w(e)
        }
    }

    /**
     * The order matters: rows are tagged first, pending PDFs are generated before uploads so new
     * files are included, server receipts are pulled before uploading, and local changes are
     * pushed after uploads. Local changes are pushed even when an upload failed; only afterwards
     * does the exception make doWork mark this run's rows FAILED.
     */
    @Throws(ApiException::class)
    internal suspend fun sync(
        date: LocalDateTime,
        user: AocUser,
        receiptRepository: ReceiptRepository,
        scanRepository: ScanRepository
    ) {
        receiptRepository.setStartSync(
            timestamp = date,
            networkMemberId = user.memberId
        )

        // Removing unused scans is best effort; its errors are logged and the sync continues.
        try {
            scanRepository.removeUnusedScans(receiptRepository)
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable)
        }

        startGeneratePendingFiles(date, receiptRepository = receiptRepository)

        receiptRepository.syncAllReceiptServerToLocal(
            syncTimestamp = date,
            organizationId = user.organizationId,
            networkMemberId = user.memberId
        )

        val uploadResult = uploadPendingFiles(
            user = user,
            startDate = date,
            receiptRepository = receiptRepository
        )
        Timber.tag(TAG).d("END upload pending files: %s", if (uploadResult) "SUCCEED" else "FAILURE")

        // Null when no storage id was given or the stored states could not be read back; the push
        // then runs without process state changes.
        val stateInput = getProcessStateReceiptsInput(receiptRepository)?.data
        receiptRepository.syncAllReceiptLocalToServer(
            syncTimestamp = date,
            organizationId = user.organizationId,
            networkMemberId = user.memberId,
            mapReceiptProcessStateChange = stateInput
        )

        // Rows are only marked SUCCEED when every pending upload went through.
        if (uploadResult) {
            receiptRepository.setSyncTableStatus(
                timestamp = date,
                networkMemberId = user.memberId,
                syncStatus = SyncStatus.SUCCEED,
                ignoreItemsWithSucceedState = true
            )
        } else {
            throw Exception("Error on uploading files")
        }
    }

    private suspend fun startGeneratePendingFiles(
        startDate: LocalDateTime,
        receiptRepository: ReceiptRepository
    ) {
        // Each receipt is generated in its own try, so one failed generation does not skip the
        // rest of the receipts.
        try {
            // The outer try covers the query itself, so neither a failed query nor a failed
            // generation ever stops the sync.
            val pendingGenerateFileReceipts =
                receiptRepository.getReceiptsWithPendingFileGeneration(timestamp = startDate)
            pendingGenerateFileReceipts.forEach { localReceipt ->
                try {
                    // The !! on the session and scanId throw inside the per-receipt try, so a
                    // receipt without a scan is logged and skipped.
                    PdfGenerator.generate(
                        fileProvider,
                        pdfFactory,
                        authManager.userSession()!!,
                        localReceipt.scanId!!,
                        true
                    )
                } catch (throwable: Throwable) {
                    Timber.tag(TAG).e(throwable)
                }
            }
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable)
        }
    }


    /**
     * Tries every pending upload even after one fails and reports false if any failed; with
     * nothing pending it returns true. For example, three pending receipts with the second failing
     * still upload the third and return false.
     */
    private suspend fun uploadPendingFiles(
        user: AocUser,
        startDate: LocalDateTime,
        receiptRepository: ReceiptRepository
    ): Boolean {
        var isSucceed = true
        val pendingUploadFileReceipts =
            receiptRepository.getReceiptsWithPendingFileUpload(timestamp = startDate)
        // Each failure is logged and only flips the flag, so the remaining receipts are still
        // attempted.
        pendingUploadFileReceipts.forEach {
            try {
                ReceiptUploader.upload(user, it, receiptRepository)
            } catch (throwable: Throwable) {
                Timber.tag(TAG).e(throwable)
                isSucceed = false
            }
        }
        return isSucceed

    }

    /**
     * A full server sync runs when the input forces it or the repository says the user is due;
     * otherwise the locally stored user with data is returned. With KEY_FORCE_SYNC_USER set to
     * true, shouldSyncUser is not consulted at all.
     */
    @Throws(UnknownUserIdException::class)
    internal suspend fun syncUser(
        startDate: LocalDateTime,
        user: AocUser,
        userRepository: UserRepository
    ): AocUserWithData {
        val forceSyncUser = inputData.getBoolean(KEY_FORCE_SYNC_USER, false)

        return if (forceSyncUser || userRepository.shouldSyncUser(user.userId))
            userRepository.syncUser(user.userId, startDate)
        else
            userRepository.getUserWithData(user.userId)
    }

    internal suspend fun syncCategories(
        startDate: LocalDateTime,
        user: AocUser,
        categoryRepository: CategoryRepository
    ) {
        // Same rule as syncUser: a forced flag skips the shouldSyncCategories check.
        val forceSyncCategories = inputData.getBoolean(KEY_FORCE_SYNC_CATEGORIES, false)
        if (forceSyncCategories ||
            categoryRepository.shouldSyncCategories(user.memberId)
        ) {
            categoryRepository.syncCategories(user.memberId, user.organizationId, startDate)
        }
    }

    private suspend fun getProcessStateReceiptsInput(receiptRepository: ReceiptRepository): ProcessStateReceipts? {
        // A missing or empty storage id means the caller passed no process states.
        val storageId = inputData.getString(KEY_RECEIPTS_DATA_STORAGE_ID)
        return if (storageId.isNullOrEmpty()) {
            null
        } else {
            ProcessStateReceiptsStorage(receiptRepository).pop(storageId)
        }
    }


    // Hands receipt process states over to the worker through the database, keyed by a generated id
    private class ProcessStateReceiptsStorage(private val repository: ReceiptRepository) {

        companion object {
            private val TAG = ProcessStateReceiptsStorage::class.java.simpleName
        }

        /**
         * Stores the states as rows tagged with a random UUID and returns that id, which the
         * caller passes to startSync as receiptsDataStorageId.
         */
        suspend fun push(data: ProcessStateReceipts): String {
            val workDataId = UUID.randomUUID().toString()
            val receiptsWorkData = data.map(workDataId)
            repository.saveReceiptsWorkData(receiptsWorkData)
            return workDataId
        }

        /**
         * Reads the rows for the id and deletes them when any exist, so a stored set is consumed
         * once. Deletion happens before conversion, so if conversion throws the rows are gone and
         * null is returned.
         */
        suspend fun pop(storageId: String): ProcessStateReceipts? {
            val receiptsWorkData = repository.getReceiptsWorkData(storageId)

            if (receiptsWorkData.isNotEmpty()) {
                repository.removeReceiptsWorkData(storageId)
            }

            return try {
                receiptsWorkData.map()
            } catch (e: Exception) {
                Timber.tag(TAG).e(e)
                null
            }
        }
    }

    companion object {

        internal const val TAG = "SyncReceiptWorker"

        /**
         * The same unique work name is used for enqueuing and for observing, so both refer to one
         * chain of sync work.
         */
        private val WORK_NAME = SyncReceiptWorker::class.java.name

        private const val KEY_FORCE_SYNC_USER = "key_force_sync_user"
        private const val KEY_FORCE_SYNC_CATEGORIES = "key_force_sync_categories"
        private const val KEY_RECEIPTS_DATA_STORAGE_ID = "key_receipts_data_storage_id"
        private const val KEY_ERROR_MESSAGE = "key_error_message"
        /**
         * Fixed id so every foreground update replaces the same notification instead of adding a
         * new one.
         */
        private const val NOTIFICATION_ID = 1

        private fun data(
            forceSyncUser: Boolean = false,
            forceSyncCategories: Boolean = false,
            receiptsDataStorageId: String? = null
        ): Data {
            return workDataOf(
                KEY_RECEIPTS_DATA_STORAGE_ID to receiptsDataStorageId,
                KEY_FORCE_SYNC_USER to forceSyncUser,
                KEY_FORCE_SYNC_CATEGORIES to forceSyncCategories
            )
        }


        /**
         * Must be called before startSync so that the returned id can be handed to it as
         * receiptsDataStorageId.
         */
        suspend fun prepareReceiptsDataStorage(
            repository: ReceiptRepository,
            data: ProcessStateReceipts
        ): String {
            return ProcessStateReceiptsStorage(repository).push(data)
        }

        /**
         * Enqueues one sync under the shared unique name; with APPEND_OR_REPLACE a new request
         * waits after unfinished sync work, and replaces the chain if earlier work already failed
         * or was cancelled. Constraints are only applied when given.
         */
        fun startSync(
            workManager: WorkManager,
            receiptsDataStorageId: String? = null,
            forceSyncUser: Boolean = false,
            forceSyncCategories: Boolean = false,
            constraints: Constraints? = null
        ): Operation {

            val worker = OneTimeWorkRequestBuilder<SyncReceiptWorker>().apply {
                constraints?.let {
                    setConstraints(it)
                }

                Timber.tag(TAG)
                    .d("Sync with forceSyncUser:$forceSyncUser  forceSyncCategories:$forceSyncCategories")

                setInputData(
                    data(
                        forceSyncUser = forceSyncUser,
                        forceSyncCategories = forceSyncCategories,
                        receiptsDataStorageId = receiptsDataStorageId
                    )
                )
            }.build()

            Timber.d("Work request for sync is scheduled")
            return workManager.enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE, worker
            )
        }

        /**
         * Emits true while any work under the sync name is not in a finished state, such as
         * enqueued, blocked or running; an empty list gives false.
         */
        fun getIsSyncingLiveData(workManager: WorkManager): LiveData<Boolean> {
            return workManager.getWorkInfosForUniqueWorkLiveData(WORK_NAME).map { workInfos ->
                workInfos.any { workInfo ->
                    !workInfo.state.isFinished
                }
            }
        }
    }
}
