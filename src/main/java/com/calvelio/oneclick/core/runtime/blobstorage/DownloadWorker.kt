package com.calvelio.oneclick.core.runtime.blobstorage

import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.common.util.concurrent.ListenableFuture
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadRequest
import com.calvelio.oneclick.core.datasource.blobstorage.repository.BlobRepository
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.runtime.notification.NotificationFactory
import com.calvelio.oneclick.libraries.io.isValid

import java.time.LocalDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter

import timber.log.Timber

/**
 * Foreground worker that downloads the blob behind one reference id. Subclasses supply the
 * repository, the notification id, how the reference is loaded, and how download results are
 * stored.
 */
abstract class DownloadWorker(
    applicationContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(applicationContext, workerParams) {
    protected abstract val notificationId: Int
    protected abstract val blobRepository: BlobRepository
    protected abstract val downloadEventName: String

    /**
     * A throw here fails the work with the exception message. Returning null ends the work as
     * success.
     */
    @Throws(Throwable::class)
    protected abstract suspend fun loadDownloadReferenceObject(referenceObjectId: String): DownloadReferenceObject?

    protected abstract suspend fun writeReferenceDownloadData(
        objectReferenceId: String,
        contentLength: Long,
        timestamp: LocalDateTime,
        downloadUri: String
    )

    /**
     * Reads the channel id while the worker is being constructed, so a request without
     * KEY_NOTIFICATION_CHANNEL_ID fails before doWork runs. startDownload always supplies it.
     */
    private val notificationBuilder = NotificationFactory.notificationBuilder(
        applicationContext,
        inputData.getString(KEY_NOTIFICATION_CHANNEL_ID)!!,
        applicationContext.getString(R.string.notification_download_notStarted),
        android.R.drawable.stat_sys_download_done
    )

    companion object {
        const val KEY_OBJECT_REFERENCE_ID = "key_object_reference_id"
        private const val KEY_PROGRESS = "key_progress"
        private const val KEY_ERROR_MESSAGE = "key_error_message"
        const val KEY_NOTIFICATION_CHANNEL_ID = "key_channel_id"

        internal val TAG = "DownloadWorker"

        // One name per worker subclass and reference. For reference id "42" the name is the
        // subclass's fully qualified name followed by "_42", so different subclasses never share a
        // queue for the same id.
        inline fun <reified T : DownloadWorker> uniqueWorkName(objectReferenceId: String): String =
            T::class.java.name + "_" + objectReferenceId

        inline fun <reified T : DownloadWorker> startDownload(
            objectReferenceId: String,
            notificationChannelId: String,
            uniqueWorkName: String,
            workManager: WorkManager,
            constraints: Constraints? = null
        ) {
            val request = OneTimeWorkRequestBuilder<T>()
                .let { workRequestBuilder ->
                    constraints?.let { workRequestBuilder.setConstraints(it) } ?: workRequestBuilder
                }
                .setInputData(
                    workDataOf(
                        DownloadWorker.KEY_OBJECT_REFERENCE_ID to objectReferenceId,
                        DownloadWorker.KEY_NOTIFICATION_CHANNEL_ID to notificationChannelId
                    )
                )
                .build()
            Timber.d("Work request for download is scheduled")
            // KEEP means a second request under the same unique name is dropped while earlier work
            // with that name is still pending or running.
            workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, request)
        }

        fun getProgressLiveData(
            workManager: WorkManager,
            uniqueWorkName: String
        ): LiveData<Int?> {
            val statusLiveData = workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
            // Yields the progress of the last RUNNING entry in the list, or null when none is
            // running. A running entry that has not reported progress yet yields 0.
            return statusLiveData.map { list ->
                list.fold(
                    (null as Int?)
                ) { acc, workInfo ->
                    if (workInfo.state == WorkInfo.State.RUNNING) {
                        workInfo.progress.getInt(KEY_PROGRESS, 0)
                    } else acc
                }
            }
        }

        fun getWorkInfos(
            workManager: WorkManager,
            uniqueWorkName: String
        ): ListenableFuture<List<WorkInfo>> {
            return workManager.getWorkInfosForUniqueWork(uniqueWorkName)
        }

        fun cancelWork(uniqueWorkName: String, workManager: WorkManager) {
            workManager.cancelUniqueWork(uniqueWorkName)
        }
    }

    override suspend fun doWork(): Result {
        try {
            // If promotion to the foreground throws IllegalStateException, the run fails before
            // the reference is loaded and no download starts.
            setForeground(createForegroundInfo(notificationBuilder))
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).w(e)
            return Result.failure(
                workDataOf(
                    KEY_ERROR_MESSAGE to e.message
                )
            )
        }
        return withContext(Dispatchers.IO) {

            Timber.tag(TAG).d("Work request for download blob is run")
            // Starts as success. Only Error or Canceled statuses overwrite it, and a later Done
            // does not reset it, so any error seen during collection makes the whole run fail.
            var result: Result = Result.success()

            val referenceId = inputData.getString(KEY_OBJECT_REFERENCE_ID)
            // A missing or blank id ends as success rather than failure, so WorkManager records
            // the work as finished.
            if (referenceId.isNullOrBlank()) return@withContext result

            val reference = try {
                loadDownloadReferenceObject(referenceId)
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e)
                return@withContext Result.failure(workDataOf(KEY_ERROR_MESSAGE to e.message))
            }
            // An unknown reference is not an error. The work succeeds without touching the
            // notification.
            if (reference == null) {
                return@withContext Result.success()
            }

            val blobId = reference.blobId
            if (blobId.isNullOrEmpty()) {
                notifyProgress(Progress.Status.Error, 0, reference.name)
                return@withContext Result.failure(
                    workDataOf(
                        KEY_ERROR_MESSAGE to "missing blobId"
                    )
                )
            }

            try {
                setProgress(workDataOf(KEY_PROGRESS to 0))
                notifyProgress(Progress.Status.InProgress, 0, reference.name)

                val organizationId = reference.blobOrganizationId
                // Repository errors and null data are thrown into the catch below, which shows the
                // error notification and returns failure.
                val data = when (val result = blobRepository.getBlobInfo(organizationId, blobId, false)) {
                    is ResourceResult.Success ->
                        result.data
                    is ResourceResult.Error ->
                        throw result.throwable
                } ?: throw Exception("missing blob data")

                val fileName = data.blobInfo.fileName
                // An unknown file size is passed on as a content length of 0.
                val contentLength = data.blobInfo.fileSize ?: 0
                val fileUri = reference.provideDownloadUri(fileName)
                val parsedUri = Uri.parse(fileUri)
                // The file is already present, nothing to download
                if (parsedUri.isValid(applicationContext)) {
                    notifyProgress(Progress.Status.Done, 100, reference.name)
                    return@withContext Result.success()
                }

                // InProgress updates that arrive less than 500 ms after the last passed one are
                // dropped. Every other status always reaches the worker and the notification.
                var lastProgressEmit = 0L
                val resultFlow = blobRepository.download(
                    objectReferenceId = reference.referenceId,
                    downloadRequest = DownloadRequest(
                        organizationId = organizationId,
                        blobId = blobId,
                        uriString = fileUri,
                        totalSize = contentLength.toLong(),
                        filename = fileName,
                        contentDisposition = reference.contentDisposition
                    ),
                    writeReferenceDownloadData = { openReferenceId, fileSize, createdAt, uri ->
                        writeReferenceDownloadData(
                            openReferenceId,
                            fileSize,
                            createdAt,
                            uri
                        )
                    },
                    eventName = this@DownloadWorker.downloadEventName
                ).filter { progress ->
                    val now = SystemClock.elapsedRealtime()
                    (progress.status != Progress.Status.InProgress || now - lastProgressEmit >= 500L)
                        .also { if (it) lastProgressEmit = now }
                }

                resultFlow.collect { progress ->
                    when (progress.status) {
                        Progress.Status.InProgress -> {
                            setProgress(workDataOf(KEY_PROGRESS to progress.progress))
                            Timber.tag(TAG).d("process: ${progress.progress}")
                        }
                        Progress.Status.Done -> {
                            Timber.tag(TAG).d("process: done")
                        }
                        Progress.Status.Error -> {
                            result = Result.failure(
                                workDataOf(
                                    KEY_ERROR_MESSAGE to progress.throwable!!.message
                                )
                            )
                        }
                        Progress.Status.Canceled -> {
                            result = Result.failure(
                                workDataOf(
                                    KEY_ERROR_MESSAGE to "canceled"
                                )
                            )
                        }
                    }
                    // Runs for every status, so the notification mirrors each emitted value,
                    // including the terminal one.
                    notifyProgress(progress.status, progress.progress, reference.name)
                }
                return@withContext result
            } catch (e: Throwable) {
                notifyProgress(Progress.Status.Error, 0, reference.name)
                return@withContext Result.failure(
                    workDataOf(
                        KEY_ERROR_MESSAGE to e.message
                    )
                )
            }
        }
    }

    private fun createForegroundInfo(notificationBuilder: NotificationCompat.Builder): ForegroundInfo {
        // FOREGROUND_SERVICE_TYPE_DATA_SYNC only exists from API 29. Older releases get 0.
        val foregroundImportance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        } else {
            0
        }
        // Reusing notificationId on every call updates the same notification instead of posting a
        // new one.
        return ForegroundInfo(notificationId, notificationBuilder.build(), foregroundImportance)
    }

    /**
     * Rebuilds the notification for a status and re-posts it as the foreground notification. A
     * failure to re-post is only logged, so the download itself continues.
     */
    internal suspend fun notifyProgress(progress: Progress.Status, percent: Int, filename: String) {
        notificationBuilder.setContentTitle(filename)
        when (progress) {
            Progress.Status.InProgress -> {
                // Determinate bar with max 100, so percent is expected in 0..100.
                notificationBuilder.setProgress(100, percent, false)
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                notificationBuilder.setContentText(
                    applicationContext.getString(R.string.notification_download_running)
                )
            }
            Progress.Status.Done -> {
                // A max of 0 removes the progress bar from the notification.
                notificationBuilder.setProgress(0, 0, false)
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                notificationBuilder.setContentText(
                    applicationContext.getString(R.string.notification_download_done)
                )
            }
            Progress.Status.Error, Progress.Status.Canceled -> {
                notificationBuilder.setProgress(0, 0, false)
                notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error)
                notificationBuilder.setContentText(
                    applicationContext.getString(R.string.notification_download_error)
                )
            }
        }
        try {
            setForeground(createForegroundInfo(notificationBuilder))
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).w(e)
        }
    }
}
