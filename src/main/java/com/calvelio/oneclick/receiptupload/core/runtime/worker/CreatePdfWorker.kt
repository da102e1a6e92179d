/*
 * Runs a background job that turns a stored scan into a PDF file for its receipt, saves the file's
 * location, size and OCR text on the receipt, and then starts receipt syncing. The companion
 * object enqueues one unique job per scan id and exposes LiveData for one scan's progress and for
 * whether any such job is unfinished. doWork runs in the foreground, collects the PDF factory's
 * progress flow, publishes InProgress values through setProgress and shows every status in one
 * notification. The repositories come lazily from the signed-in user's component, so doWork
 * reaches them only after its user-ready check.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.hilt.UserComponentEntryPoint
import com.calvelio.oneclick.core.runtime.notification.NotificationFactory
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.io.tryDelete
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import com.calvelio.oneclick.receiptupload.core.runtime.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.EntryPoints
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext
import timber.log.Timber

class CreatePdfWorker @AssistedInject constructor(
    @Assisted applicationContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val fileProvider: ReceiptFileProvider,
    private val pdfFactory: PdfFactory,
    private val authManager: AocAuthenticationManager
) : CoroutineWorker(applicationContext, workerParams) {

    /**
     * The first access throws if authManager.userComponent is null, and the repository properties
     * below inherit that precondition.
     */
    private val userSession: UserSession by lazy {
        EntryPoints.get(authManager.userComponent!!, UserComponentEntryPoint::class.java)
            .userSession()
    }

    internal val scanRepository by lazy {
        userSession.getRepository(ScanRepository::class)!!
    }

    internal val receiptRepository by lazy {
        userSession.getRepository(ReceiptRepository::class)!!
    }

    /**
     * The foreground info and notifyProgress share this builder, which is changed in place, so
     * settings such as the error icon carry over to every later build on this worker.
     */
    private val notificationBuilder = NotificationFactory.notificationBuilder(
        applicationContext,
        applicationContext.getString(R.string.notificationChannel_id_fileProcessing),
        applicationContext.getString(R.string.notification_fileProcessing_notStarted),
        R.drawable.ic_baseline_picture_as_pdf
    )

    private val notificationManager = NotificationManagerCompat.from(applicationContext)

    override suspend fun doWork(): Result {
        // Promoting to the foreground happens before any input is read, so even early returns have
        // shown the not-started notification.
        setForeground(createForegroundInfo())

        return withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("Work request for create pdf is run")

            var result: Result = Result.success()

            // A missing or blank scan id ends as success rather than failure, so the job is not
            // treated as failed.
            val scanId: String = inputData.getString(KEY_SCAN_ID) ?: return@withContext result
            val withOcr: Boolean = inputData.getBoolean(KEY_WITH_OCR, true)

            if (scanId.isBlank()) return@withContext result

            if (!authManager.isUserReady()) {
                return@withContext Result.failure(workDataOf(KEY_ERROR_MESSAGE to "user not ready"))
            }

            // A missing receipt, or one whose fileUri is already set, also ends as success with no
            // work done, which makes a repeated run harmless once a file has been recorded.
            val receipt = receiptRepository.getReceiptForScan(scanId) ?: return@withContext result

            if (!receipt.fileUri.isNullOrEmpty()) return@withContext result

            // A scan container that cannot be found removes the receipt as invalid rather than
            // failing the job.
            val scanContainer = scanRepository.getScanContainer(scanId)
            if (scanContainer == null) {
                receiptRepository.removeInvalidReceipt(receipt.id)
                return@withContext result
            }

            // Stays true unless the PDF was completed, so a partial file gets removed
            var deleteFile = true
            // The receipt must have a filename here, or the non-null assertion throws.
            val fileUri = fileProvider.receiptUri(receipt.filename!!, receipt.id)

            notifyProgress(Progress.Status.InProgress, 0, receipt.name)

            // debounce drops any item followed by another within 500 ms but always emits the
            // latest one, so a final Done, Error or Canceled still arrives while rapid progress
            // steps are thinned out.
            pdfFactory.createPdfAsFlow(
                scanContainer = scanContainer,
                title = scanContainer.id,
                destinationUri = fileUri,
                withOcr = withOcr
            )
                .debounce(500)
                .collect { progress ->
                when (progress.status) {
                    Progress.Status.InProgress -> {
                        setProgress(workDataOf(KEY_PROGRESS to progress.progress))
                    }
                    Progress.Status.Done -> {
                        val ocrContent = progress.data
                        // Cleared before the file info is saved, so the finished PDF is kept even
                        // though later steps run.
                        deleteFile = false
                        receiptRepository.setFileInfo(
                            receipt.id,
                            fileUri.toString(),
                            File(fileUri.path!!).length(),
                            ocrContent
                        )
                        // Syncing is started only after the receipt holds its file info.
                        SyncReceiptWorker.startSync(WorkManager.getInstance(applicationContext))
                    }
                    Progress.Status.Error -> {
                        // Only the result is set here; collection goes on until the flow
                        // completes.
                        result = Result.failure(workDataOf(KEY_ERROR_MESSAGE to progress.throwable!!.message))
                    }
                    Progress.Status.Canceled -> {
                        result = Result.failure(workDataOf(KEY_ERROR_MESSAGE to "Create pdf was canceled"))
                    }
                }
                // Runs for every status that survives the debounce, including the final one.
                notifyProgress(progress.status, progress.progress, receipt.name)
            }
            // The file is removed whenever no Done arrived, for example after an error, a cancel
            // or a flow that ended without Done.
            if (deleteFile) {
                fileUri.toFile().tryDelete()
            }

            result
        }
    }


    private fun createForegroundInfo(): ForegroundInfo {
        // Uses the same id, 2, as notifyProgress, so progress updates replace the foreground
        // notification instead of adding a second one.
        return ForegroundInfo(2, notificationBuilder.build())
    }

    internal fun notifyProgress(
        progressStatus: Progress.Status,
        progress: Int,
        filename: String?
    ) {
        notificationBuilder.setContentTitle(filename)
        when (progressStatus) {
            Progress.Status.InProgress -> {
                // A determinate bar out of 100, so progress values are expected as percentages.
                notificationBuilder.setProgress(100, progress, false)
                notificationBuilder.setContentText(
                    applicationContext.getString(R.string.notification_fileProcessing_running)
                )
            }
            Progress.Status.Done -> {
                notificationBuilder.setProgress(0, 0, false)
                notificationBuilder.setContentText(
                    applicationContext.getString(R.string.notification_fileProcessing_done)
                )
            }
            Progress.Status.Error,
            Progress.Status.Canceled -> {
                notificationBuilder.setProgress(0, 0, false)
                notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error)
                notificationBuilder.setContentText(
                    applicationContext.getString(R.string.notification_fileProcessing_error)
                )
            }
        }
        notificationManager.notify(2, notificationBuilder.build())
    }

    companion object {
        internal const val TAG = "CreatePdfWorker"
        private val WORK_NAME = CreatePdfWorker::class.java.name

        private const val KEY_SCAN_ID = "key_scan_id"
        private const val KEY_WITH_OCR = "key_with_ocr"
        private const val KEY_PROGRESS = "key_progress"
        private const val KEY_ERROR_MESSAGE = "key_error_message"

        /**
         * withOcr defaults to true, matching the default doWork uses when the key is missing.
         */
        private fun data(scanId: String, withOcr: Boolean = true): Data =
            workDataOf(KEY_SCAN_ID to scanId, KEY_WITH_OCR to withOcr)

        // Progress of the last running work info, or null if none is running
        fun getProgressLiveData(workManager: WorkManager, scanId: String): LiveData<Int?> {
            // The map keeps the last RUNNING entry in list order: for [SUCCEEDED, RUNNING at 40]
            // it yields 40, with no running entry it yields null, and a running job that has not
            // yet reported yields 0.
            return workManager.getWorkInfosForUniqueWorkLiveData(scanId.toUniqueWorkName())
                .map { workInfoList: List<WorkInfo> ->
                var result: Int? = null
                workInfoList.forEach {
                    if (it.state == WorkInfo.State.RUNNING) {
                        result = it.progress.getInt(KEY_PROGRESS, 0)
                    }
                }
                result
            }
        }

        /**
         * True while any tagged job, for any scan, is enqueued, blocked or running.
         */
        fun getIsProcessingAnyLiveData(workManager: WorkManager): LiveData<Boolean> {
            return workManager.getWorkInfosByTagLiveData(TAG).map { list ->
                list.any { info -> info.state.isFinished.not() }
            }
        }


        fun startCreatePdf(
            scanId: String,
            withOcr: Boolean,
            workManager: WorkManager,
            constraints: Constraints? = null
        ) {

            val workBuilder = OneTimeWorkRequest.Builder(CreatePdfWorker::class.java)
                .addTag(TAG)

            // Without constraints the request keeps WorkManager's defaults.
            if (constraints != null) {
                workBuilder.setConstraints(constraints)
            }

            val request = workBuilder
                .setInputData(data(scanId, withOcr))
                .build()

            // KEEP drops this request while a job with the same name is queued or running, so a
            // second call for the same scan does not restart or duplicate it.
            workManager.enqueueUniqueWork(
                scanId.toUniqueWorkName(),
                ExistingWorkPolicy.KEEP,
                request
            )
        }

        /**
         * Cancels by the same per-scan unique name used when enqueuing.
         */
        fun cancelWork(scanId: String, workManager: WorkManager) {
            workManager.cancelUniqueWork(scanId.toUniqueWorkName())
        }

        /**
         * For scan id "abc" this gives the worker's full class name followed by "_abc".
         */
        private fun String.toUniqueWorkName() = "${WORK_NAME}_$this"
    }
}
