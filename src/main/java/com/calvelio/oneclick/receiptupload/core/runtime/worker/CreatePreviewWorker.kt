/*
 * Runs preview generation for one receipt as background WorkManager work. Callers enqueue through
 * startCreatePreview, which stores the receipt id in the input data and names the work after that
 * id, so each receipt has at most one pending or running job; cancelWork uses the same name.
 * doWork reads the id back, takes both repositories from the current user session and hands them
 * to PreviewGenerator on the IO dispatcher. Any thrown error becomes a failure result carrying its
 * message.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal class CreatePreviewWorker @AssistedInject constructor(
    @Assisted applicationContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val authManager: AocAuthenticationManager
) : CoroutineWorker(applicationContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val receiptId = inputData.getString(KEY_RECEIPT_ID)
        // A missing or blank id means there is nothing to do, so the work reports success instead
        // of failure.
        if (receiptId.isNullOrBlank()) {
            return@withContext Result.success()
        }

        // Without a logged-in session the work ends as a failure with a short message in its
        // output data; WorkManager does not retry a failure.
        val userSession = authManager.userSession() ?: run {
            return@withContext Result.failure(Data.Builder().put(KEY_ERROR_MESSAGE, "user not ready").build())
        }

        // Both repositories must be registered on the session, since the !! throws otherwise; that
        // throw happens before the try block below.
        val receiptRepository = userSession.getRepository(ReceiptRepository::class)!!
        val scanRepository = userSession.getRepository(ScanRepository::class)!!

        try {
            PreviewGenerator.generate(applicationContext, receiptId, receiptRepository, scanRepository)
            Timber.tag(TAG).d("Work request for create preview is run")
            Result.success()
        } catch (ex: Throwable) {
            Result.failure(Data.Builder().put(KEY_ERROR_MESSAGE, ex.message).build())
        }
    }

    companion object {
        private const val TAG = "CreatePreviewWorker"
        private const val KEY_RECEIPT_ID = "key_receipt_id"
        private const val KEY_ERROR_MESSAGE = "key_error_message"
        private val WORK_NAME = CreatePreviewWorker::class.java.name

        /**
         * For receipt id "r1" this gives the class's full name followed by "_r1", so names differ
         * per receipt.
         */
        private fun toUniqueWorkName(receiptId: String) = WORK_NAME + "_" + receiptId

        private fun data(receiptId: String) = Data.Builder()
            .put(KEY_RECEIPT_ID, receiptId)
            .build()

        fun startCreatePreview(
            receiptId: String,
            workManager: WorkManager,
            constraints: Constraints? = null
        ) {
            val workRequestBuilder = OneTimeWorkRequestBuilder<CreatePreviewWorker>()
            // When no constraints are passed, the request keeps WorkManager's default constraints.
            if (constraints != null) {
                workRequestBuilder.setConstraints(constraints)
            }
            val workRequest = workRequestBuilder
                .setInputData(data(receiptId))
                .build()

            // KEEP leaves an unfinished job with the same name in place and drops this new
            // request, so repeated calls for one receipt do not start a second run.
            workManager.enqueueUniqueWork(
                toUniqueWorkName(receiptId),
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        }

        fun cancelWork(receiptId: String, workManager: WorkManager) {
            workManager.cancelUniqueWork(toUniqueWorkName(receiptId))
        }
    }
}
