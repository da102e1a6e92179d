/*
 * Downloads a receipt's stored file into a local file through the shared DownloadWorker flow,
 * supplying the receipt-specific steps that flow calls. loadDownloadReferenceObject runs first: it
 * takes the repositories from the signed-in user's session and describes the blob to fetch, or
 * returns null when a valid local copy already exists. writeReferenceDownloadData then stores the
 * resulting size and URI on the receipt, using the repository saved by that first step. The
 * companion object schedules, observes and cancels this work under one unique name per receipt.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.common.util.concurrent.ListenableFuture
import com.calvelio.oneclick.core.datasource.blobstorage.repository.BlobRepository
import com.calvelio.oneclick.core.datasource.user.repository.UserRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.blobstorage.DownloadReferenceObject
import com.calvelio.oneclick.core.runtime.blobstorage.DownloadWorker
import com.calvelio.oneclick.libraries.io.isValid
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.time.LocalDateTime

import timber.log.Timber

/**
 * Worker that downloads a Receipt.
 */
class ReceiptDownloadWorker @AssistedInject constructor(
    @Assisted applicationContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val authManager: AocAuthenticationManager,
    private val fileProvider: ReceiptFileProvider
) : DownloadWorker(applicationContext, workerParams) {
    /**
     * Set only inside loadDownloadReferenceObject; reading blobRepository before that call throws
     * "Not initialized".
     */
    private var _blobRepository: BlobRepository? = null
    override val blobRepository: BlobRepository
        get() = _blobRepository ?: throw Exception("Not initialized")

    /**
     * Filled alongside _blobRepository, so writeReferenceDownloadData depends on
     * loadDownloadReferenceObject having run first on this worker.
     */
    private var _receiptRepository: ReceiptRepository? = null
    private val receiptRepository: ReceiptRepository
        get() = _receiptRepository ?: throw Exception("Not initialized")

    override val downloadEventName: String
        get() = "Download_Receipt"

    /**
     * Throws when there is no user session or the receipt is missing, returns null when the user
     * is not found or a valid local file already exists, and otherwise returns a reference object
     * whose properties read the loaded receipt and user.
     */
    override suspend fun loadDownloadReferenceObject(referenceObjectId: String): DownloadReferenceObject? {
        val session = authManager.userSession() ?: throw Exception("user not ready")
        val userRepository = session.getRepository(UserRepository::class)!!
        _receiptRepository = session.getRepository(ReceiptRepository::class)!!
        _blobRepository = session.getRepository(BlobRepository::class)!!

        return userRepository.getUser(session.user.keys.userId)?.let { user ->
            val receipt =
                receiptRepository.getReceipt(referenceObjectId) ?: throw Exception("receipt not found")

            // Only download when there is no valid local file for the receipt yet
            val fileUri = receipt.fileUri
            // A missing or empty fileUri, or one that no longer resolves to a valid file, triggers
            // a download; any other case returns null.
            if (fileUri.isNullOrEmpty() || !Uri.parse(fileUri).isValid(applicationContext)) {
                object : DownloadReferenceObject {
                    override val blobId: String
                        get() = receipt.blobId!!
                    override val blobOrganizationId: String
                        get() = user.blobOrganizationId
                    override val name: String
                        get() = receipt.name
                    override val referenceId: String
                        get() = referenceObjectId

                    /**
                     * When no filename is passed, the receipt id is used as the file name, so the
                     * local URI is keyed by receipt id in both arguments.
                     */
                    override suspend fun provideDownloadUri(filename: String?): String {
                        return fileProvider.receiptDownloadUri(
                            filename ?: receipt.id,
                            receipt.id
                        ).toString()
                    }
                }
            } else null
        }
    }

    /**
     * Records the downloaded length and local URI on the receipt so that a later load finds a
     * valid fileUri and skips the download.
     */
    override suspend fun writeReferenceDownloadData(
        objectReferenceId: String,
        contentLength: Long,
        timestamp: LocalDateTime,
        downloadUri: String
    ) {
        receiptRepository.setReceiptFileInfo(objectReferenceId, contentLength, downloadUri)
    }

    /**
     * Fixed notification id, so notifications from concurrent receipt downloads share this id.
     */
    override val notificationId: Int
        get() = 3

    companion object {
        /**
         * Joins the class name and the receipt id, e.g. id "r1" gives the class name followed by
         * "_r1", so all companion helpers address the same work for one receipt.
         */
        private fun uniqueWorkName(objectReferenceId: String) =
            ReceiptDownloadWorker::class.java.name + "_" + objectReferenceId

        fun startDownload(
            receiptId: String,
            notificationChannelId: String,
            workManager: WorkManager,
            networkConstraint: Constraints? = null
        ) {
            // The receipt id and notification channel go in as input data; the network constraint
            // is applied only when one is supplied.
            val request = OneTimeWorkRequest.Builder(ReceiptDownloadWorker::class.java)
                .apply { if (networkConstraint != null) setConstraints(networkConstraint) }
                .setInputData(
                    workDataOf(
                        "key_object_reference_id" to receiptId,
                        "key_channel_id" to notificationChannelId
                    )
                )
                .build()
            Timber.d("Work request for download is scheduled")
            // With KEEP, a download already queued or running for this receipt stays, and this new
            // request is dropped.
            workManager.enqueueUniqueWork(uniqueWorkName(receiptId), ExistingWorkPolicy.KEEP, request)
        }

        fun getProgressLiveData(
            workManager: WorkManager,
            receiptId: String
        ): LiveData<Int?> {
            // Progress, work info and cancellation all look up work by the same unique name that
            // startDownload used.
            return DownloadWorker.getProgressLiveData(workManager, uniqueWorkName(receiptId))
        }

        fun getWorkInfos(
            workManager: WorkManager,
            receiptId: String,
        ): ListenableFuture<List<WorkInfo>> {
            return DownloadWorker.getWorkInfos(workManager, uniqueWorkName(receiptId))
        }

        fun cancelWork(receiptId: String, workManager: WorkManager) {
            DownloadWorker.cancelWork(uniqueWorkName(receiptId), workManager)
        }
    }
}
