/*
 * WorkManager job that copies categories from the server into local storage for the signed-in
 * member. startSync enqueues it as unique work. doWork runs on the IO dispatcher, marks the sync
 * as started, runs the sync, then records SUCCEED or FAILED on the sync table under one timestamp.
 * The session, repository and user are resolved lazily from the authentication manager's user
 * component, so they are first touched only after isUserReady returns true.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.hilt.UserComponentEntryPoint
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.EntryPoints

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class CategorySyncWorker @AssistedInject constructor(
    @Assisted applicationContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val authManager: AocAuthenticationManager,
) : CoroutineWorker(applicationContext, workerParams) {

    /**
     * Throws if the auth manager has no user component or the repository is missing. Since these
     * values are only read inside the isUserReady branch, that check guards them.
     */
    private val userSession: UserSession by lazy {
        EntryPoints.get(authManager.userComponent!!, UserComponentEntryPoint::class.java).userSession()
    }
    private val categoryRepository by lazy {
        userSession.getRepository(CategoryRepository::class)!!
    }
    private val user by lazy {
        userSession.user
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Timber.tag(TAG).d("Work request for sync is run")
        if (authManager.isUserReady()) {
            // The same timestamp goes to the start mark, the sync and the final status call, so
            // all three refer to this run.
            val timestamp = DateTimeUtils.getTimestamp()

            try {
                categoryRepository.setStartSync(timestamp, user.keys.memberId)
                categoryRepository.syncAllCategoryServerToLocal(
                    timestamp,
                    user.keys.organizationId,
                    user.keys.memberId
                )

                // set status SUCCEED
                categoryRepository.setSyncTableStatus(
                    timestamp,
                    user.keys.memberId,
                    SyncStatus.SUCCEED,
                    ignoreItemsWithSucceedState = true
                )

            } catch (throwable: Throwable) {
                Timber.tag(TAG).e(throwable)

                // set status FAILED
                categoryRepository.setSyncTableStatus(
                    timestamp,
                    user.keys.memberId,
                    SyncStatus.FAILED,
                    ignoreItemsWithSucceedState = true
                )

                // The failure output carries the exception message, which may be null, under
                // KEY_ERROR_MESSAGE.
                return@withContext Result.failure(workDataOf(KEY_ERROR_MESSAGE to throwable.message))
            }
        }
        // Also reached when the user is not ready, so that case reports success without syncing.
        return@withContext Result.success()
    }

    companion object {
        private val WORK_NAME = CategorySyncWorker::class.java.name
        private const val TAG = "CategorySyncWorker"
        private const val KEY_ERROR_MESSAGE = "key_error_message"

        /**
         * Constraints are set only when given; with null the request is built without them.
         */
        fun startSync(workManager: WorkManager, constraints: Constraints? = null) {
            val workRequest = OneTimeWorkRequestBuilder<CategorySyncWorker>()
                .also { builder ->
                    constraints?.let { builder.setConstraints(it) }
                }
                .build()
            Timber.d("Work request for sync is scheduled")
            // APPEND_OR_REPLACE queues this request after pending or running work of the same
            // name. If that chain has failed or been cancelled, a new chain replaces it.
            workManager.enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
        }
    }
}
