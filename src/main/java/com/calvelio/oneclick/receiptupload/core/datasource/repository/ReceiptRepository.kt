/*
 * Repository that sits between callers and three stores: a local receipt store, a receipt network
 * store and a blob store. Most methods pass straight through to storeLocal, turning database rows
 * into domain Receipt objects with asDomainModel and forcing the result non-null with !!. Methods
 * that return a Flow move their upstream work to Dispatchers.IO. Sync runs in two directions:
 * syncAllReceiptServerToLocal pulls changed receipts and merges them locally, while
 * syncAllReceiptLocalToServer sorts local changes into create, update, delete and released sets,
 * pushes them, and then saves the pushed versions back. resend and uploadReceipt report their
 * results as emitted values on a flow rather than as return values.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.database.common.entities.ChangeUtils
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.datasource.blobstorage.network.BlobStoreNetwork
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.BlobUploadRequest
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload.eventFileLogger
import com.calvelio.oneclick.core.datasource.common.Progress
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptsWorkData
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptStoreLocal
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.ReceiptQuery
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDatabaseModel
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDomainModel
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asNetworkModel
import com.calvelio.oneclick.receiptupload.core.datasource.network.ReceiptStoreNetwork

import java.time.LocalDateTime
import java.util.UUID

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

/**
 * Internal storeLocal and blobStoreNetwork can be reached by same-module helpers, and
 * uploadReceipt hands this repository to uploadReceiptCollector.
 */
class ReceiptRepository internal constructor(
  internal val storeLocal: ReceiptStoreLocal,
  private val storeNetwork: ReceiptStoreNetwork,
  internal val blobStoreNetwork: BlobStoreNetwork,
) {

  companion object {
    /**
     * Used as the Timber tag and as the tag for the upload event logger.
     */
    private const val TAG = "ReceiptRepository"
  }

  suspend fun createAndInsertReceipt(scanId: String, pageCount: Int, categoryId: String): Receipt {
    // If the mapper returns null for the created row, the !! throws a NullPointerException instead
    // of returning null.
    return storeLocal.createAndInsertReceipt(scanId, pageCount, categoryId).asDomainModel()!!
  }

  suspend fun insertReceipt(receipt: Receipt?) {
    // The mapped database model must be non-null, or !! throws before anything is stored.
    storeLocal.insertReceipt(receipt.asDatabaseModel()!!)
  }

  suspend fun getPreviewImage(receiptId: String): ByteArray? {
    return storeLocal.getPreviewImage(receiptId)
  }

  fun getPreviewImageAsFlow(receiptId: String): Flow<ByteArray?> {
    // flowOn moves only the upstream store query to IO; the collector keeps its own context.
    return storeLocal.getPreviewImageAsFlow(receiptId)
      .flowOn(Dispatchers.IO)
  }

  suspend fun setPreviewImage(receiptId: String, previewImage: ByteArray) {
    storeLocal.setPreviewImage(receiptId, previewImage)
  }

  suspend fun removePreviewImage(receiptId: String) {
    storeLocal.removePreviewImage(receiptId)
  }

  suspend fun setFileInfo(receiptId: String, fileUri: String, fileSize: Long, content: String?) {
    storeLocal.setFileInfo(receiptId, fileUri, fileSize, content)
  }

  suspend fun setName(receiptId: String, name: String) {
    storeLocal.setName(receiptId, name)
  }

  suspend fun setCategory(receiptId: String, categoryId: String) {
    storeLocal.setCategory(receiptId, categoryId)
  }

  /**
   * Overload that applies the same category to every id in the list in one store call.
   */
  suspend fun setCategory(receiptIds: List<String>, categoryId: String) {
    storeLocal.setCategory(receiptIds, categoryId)
  }

  suspend fun disconnectCompletedScans() {
    storeLocal.disconnectCompletedScans()
  }

  suspend fun deleteReceipt(receiptId: String) {
    // Deletion is done by setting deletedAt through the store, not by calling
    // removeInvalidReceipt.
    storeLocal.setDeletedAt(receiptId)
  }

  suspend fun deleteReceipts(receiptIds: List<String>) {
    storeLocal.setDeletedAt(receiptIds)
  }

  suspend fun removeInvalidReceipt(receiptId: String) {
    storeLocal.removeInvalidReceipt(receiptId)
  }

  suspend fun getReceipt(id: String): Receipt? {
    return storeLocal.getReceipt(id).asDomainModel()
  }

  /**
   * Takes a MutableList and returns nothing, so any change the store makes is visible to the
   * caller through the same list.
   */
  suspend fun removeDeletedReceiptsFromList(ids: MutableList<String>) {
    storeLocal.removeDeletedReceiptsFromList(ids)
  }

  suspend fun getReceiptForScan(scanId: String): Receipt? {
    return storeLocal.getReceiptForScan(scanId).asDomainModel()
  }

  fun getReceiptForScanAsFlow(scanId: String): Flow<Receipt?> {
    return storeLocal.getReceiptForScanAsFlow(scanId).map { it.asDomainModel() }
      .flowOn(Dispatchers.IO)
  }

  suspend fun sendReceipts(receiptIds: List<String>) {
    // Only the local process state changes to Released here; this method makes no network call.
    storeLocal.setProcessState(receiptIds, ProcessState.Released)
  }

  suspend fun getReceiptsWithPendingFileUpload(timestamp: LocalDateTime): List<Receipt> {
    // A null result from the store becomes an empty list, but a row that maps to null throws
    // through !!.
    return storeLocal.getReceiptsWithPendingFileUpload(timestamp)?.map {
      it.asDomainModel()!!
    } ?: listOf()
  }

  suspend fun getReceiptsWithPendingFileGeneration(timestamp: LocalDateTime): List<Receipt> {
    return storeLocal.getReceiptsWithPendingFileGeneration(timestamp)?.map {
      it.asDomainModel()!!
    } ?: listOf()
  }

  suspend fun search(query: String): List<Receipt> {
    // A null result from the store is searched as an empty list, so the result is empty and no
    // exception is thrown.
    return (storeLocal.search(query) ?: listOf()).map { it.asDomainModel()!! }
  }

  suspend fun searchWithMatchInfo(query: String): List<Receipt> {
    // Each result is the mapped receipt copied with the matchInfo of its search row, so matchInfo
    // is set only on these search results.
    return (storeLocal.searchWithMatchInfo(query) ?: listOf())
      .map { it.receiptAndRelations.asDomainModel()!!.copy(matchInfo = it.matchInfo) }
  }

  fun searchAsFlow(query: String): Flow<List<Receipt>> {
    return storeLocal.searchAsFlow(query).map { list -> list.map { it.asDomainModel()!! } }
      .flowOn(Dispatchers.IO)
  }

  fun searchWithMatchInfoAsFlow(query: String): Flow<List<Receipt>> {
    return storeLocal.searchWithMatchInfoAsFlow(query)
      .map { list -> list.map { it.receiptAndRelations.asDomainModel()!!.copy(matchInfo = it.matchInfo) } }
      .flowOn(Dispatchers.IO)
  }

  fun getUploadProgress(receiptId: String): Flow<Progress<*>?> {
    // UploadProgressFlow wraps the stored progress flow, and flowOn runs both the wrapper and the
    // store query on IO.
    return UploadProgressFlow(storeLocal.getUploadProgressAsFlow(receiptId))
      .flowOn(Dispatchers.IO)
  }

  fun uploadReceipt(
    receiptId: String,
    uploadRequest: BlobUploadRequest,
    blobInfoId: String,
  ): Flow<Progress<BlobInfo>> {
    // The logger is created once for each call to uploadReceipt, so every collection of the
    // returned flow shares this logger instance.
    val logger = uploadRequest.eventFileLogger(TAG, "Upload_Receipt")
    // Each collection starts its own upload and begins the logger again. Progress is stored before
    // it is emitted, so getUploadProgress observers are never behind this collector.
    return flow {
      uploadReceiptBegin(logger)
      uploadReceiptCollector(this@ReceiptRepository, uploadRequest, receiptId, blobInfoId, logger)
    }
      .flowOn(Dispatchers.IO)
  }

  suspend fun setReceiptFileInfo(
    receiptId: String,
    fileSize: Long,
    fileUri: String,
  ) {
    storeLocal.setReceiptFileInfo(receiptId, fileSize, fileUri)
  }

  fun getOutboxReceipt(filter: ReceiptQuery? = null): Flow<List<Receipt>> {
    return storeLocal.getOutbox(filter).map { list -> list.map { it.asDomainModel()!! } }.flowOn(Dispatchers.IO)
  }

  fun getOutboxCount(): Flow<Int> {
    return storeLocal.getOutboxCount().flowOn(Dispatchers.IO)
  }

  fun getArchiveReceipt(filter: ReceiptQuery? = null): Flow<List<Receipt>> {
    return storeLocal.getArchive(filter).map { list -> list.map { it.asDomainModel()!! } }.flowOn(Dispatchers.IO)
  }

  suspend fun setStartSync(timestamp: LocalDateTime, networkMemberId: String) {
    storeLocal.setStartSync(timestamp, networkMemberId)
  }

  suspend fun setSyncTableStatus(
    timestamp: LocalDateTime,
    networkMemberId: String,
    syncStatus: SyncStatus,
    ignoreItemsWithSucceedState: Boolean,
  ) {
    storeLocal.setSyncTableStatus(timestamp, networkMemberId, syncStatus, ignoreItemsWithSucceedState)
  }

  suspend fun setSyncReceiptError(timestamp: LocalDateTime, receiptId: String) {
    storeLocal.setSyncReceiptError(timestamp, receiptId)
  }

  @Throws(ApiException::class)
  suspend fun syncAllReceiptServerToLocal(
    syncTimestamp: LocalDateTime,
    organizationId: String,
    networkMemberId: String
  ) {
    // The last successful sync time for this member is passed as is to getChangedReceipts to limit
    // the fetch.
    val lastSyncSucceed = storeLocal.getLastSyncSucceedAt(networkMemberId)
    val remoteReceiptList = storeNetwork.getChangedReceipts(organizationId, networkMemberId, lastSyncSucceed)

    // A null or empty server answer skips both the local lookup and the merge, so local data stays
    // untouched.
    if (!remoteReceiptList.isNullOrEmpty()) {
      val receiptIds = remoteReceiptList.map { it.id }

      // Existing local rows are loaded by id so mergeAndSaveReceipts can compare them with the
      // remote versions in one batch.
      val localExistingReceipts = storeLocal.getLocalReceiptsByIds(receiptIds)

      storeLocal.mergeAndSaveReceipts(syncTimestamp, remoteReceiptList, localExistingReceipts)
    }
  }

  @Throws(ApiException::class)
  suspend fun syncAllReceiptLocalToServer(
    syncTimestamp: LocalDateTime,
    organizationId: String,
    networkMemberId: String,
    mapReceiptProcessStateChange: Map<String, ProcessState>?
  ) {
    Timber.tag(TAG).d("START syncAllReceiptLocalToServer")

    // Null and empty maps both become emptyMap, so the containsKey and keys calls below need no
    // null checks.
    val map = mapReceiptProcessStateChange?.takeIf { it.isNotEmpty() } ?: emptyMap()
    val allLocalAndUserUpdatedReceiptsWithRelations: MutableList<ReceiptAndRelations> = arrayListOf()

    // First set: locally changed receipts that already have a blobId, leaving out ids in the map
    // so that the second set adds them only once.
    storeLocal.getLocalChangedReceipts(syncTimestamp)
      ?.filter { receiptsWithRelations ->
        !receiptsWithRelations.receipt.blobId.isNullOrEmpty() &&
                !map.containsKey(receiptsWithRelations.receipt.id)
      }
      ?.let {
        allLocalAndUserUpdatedReceiptsWithRelations.addAll(
          it
        )
      }

    // Receipts whose process state was changed by the user; skipped if already processed at or after the sync time
    storeLocal.getLocalReceiptsByIds(map.keys.toList())?.filter {
      val blobId = it.receipt.blobId
      val changedAt = syncTimestamp
      val processDate = it.receipt.processDate
      // Null when there is no processDate, and the elvis below then keeps the row; e.g. a sync at
      // 10:00 keeps processDate 09:59, but drops 10:00 because isBefore is false.
      val isPreviousProcessDate = processDate?.isBefore(changedAt)

      !blobId.isNullOrEmpty() &&
              isPreviousProcessDate ?: true
    }
      ?.map { it ->
        val changedAt = syncTimestamp
        // The ids were taken from map.keys, so a row returned by that lookup is expected to have
        // an entry; if not, !! throws.
        val processState = map[it.receipt.id]!!
        // Builds an in-memory copy with the new state and the sync time as processDate; when the
        // row has no LocalChange, a new one with a random id is made so the ChangeUtils checks
        // below get a local change to test.
        ReceiptAndRelations(
          receipt = it.receipt.copy(
            processDate = changedAt,
            processState = processState
          ),
          localChange = it.localChange?.copy(
            updatedAt = changedAt
          ) ?: LocalChange(
            UUID.randomUUID().toString(),
            it.receipt.id,
            "receipt",
            updatedAt = changedAt
          ),
          serverSync = it.serverSync?.copy()
        )
      }
      ?.let {
        allLocalAndUserUpdatedReceiptsWithRelations.addAll(it)
      }

    if (allLocalAndUserUpdatedReceiptsWithRelations.isNotEmpty()) {
      // The create, delete and update filters are independent, so each set is decided by its own
      // ChangeUtils check on localChange and serverChange.
      val remoteCreateReceipts = allLocalAndUserUpdatedReceiptsWithRelations
        .filter { receiptsWithRelations ->
          ChangeUtils.isCreateSyncLocalToServerPending(
            receiptsWithRelations.localChange,
            receiptsWithRelations.receipt.serverChange,
          )
        }

      val remoteDeleteReceipts = allLocalAndUserUpdatedReceiptsWithRelations
        .filter { receiptsWithRelations ->
          ChangeUtils.isDeleteSyncLocalToServerPending(
            receiptsWithRelations.localChange,
            receiptsWithRelations.receipt.serverChange,
          )
        }

      val remoteUpdateReceipts = allLocalAndUserUpdatedReceiptsWithRelations
        .filter { receiptsWithRelations ->
          ChangeUtils.isUpdateSyncLocalToServerPending(
            receiptsWithRelations.localChange,
            receiptsWithRelations.receipt.serverChange,
          )
        }

      // Released receipts are those in the create set whose state is past Initial; find scans the
      // create list for each receipt, so cost grows with the product of both sizes.
      val remoteReleasedReceipts = allLocalAndUserUpdatedReceiptsWithRelations
        .filter { receiptsWithRelations ->
          remoteCreateReceipts.find { createReceipt ->
            createReceipt.receipt.id == receiptsWithRelations.receipt.id
          } != null &&
                  receiptsWithRelations.receipt.processState != ProcessState.Initial
        }

      // Each mapping must produce a network model, or !! aborts the sync before anything is
      // pushed.
      val remoteCreateReceiptsNetwork = remoteCreateReceipts.map { it.asNetworkModel(userId = networkMemberId)!! }
      val remoteUpdateReceiptsNetwork = remoteUpdateReceipts.map { it.asNetworkModel(userId = networkMemberId)!! }
      val remoteDeleteReceiptsNetwork = remoteDeleteReceipts.map { it.asNetworkModel(userId = networkMemberId)!! }
      val remoteReleasedReceiptsNetwork = remoteReleasedReceipts.map { it.asNetworkModel(userId = networkMemberId)!! }

      // The create push must come before the released update below, because that update refers to
      // receipts this call creates.
      storeNetwork.pushChanges(
        organizationId = organizationId,
        userId = networkMemberId,
        create = remoteCreateReceiptsNetwork,
        update = remoteUpdateReceiptsNetwork,
        delete = remoteDeleteReceiptsNetwork
      )

      // Newly created receipts that are already released are pushed again as updates
      storeNetwork.pushChanges(
        organizationId = organizationId,
        userId = networkMemberId,
        update = remoteReleasedReceiptsNetwork
      )

      // The full name is needed because the domain Receipt is imported under the same simple name.
      val receiptsToSave = mutableListOf<com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt>().run {
        // Released receipts are a subset of the create set, so the local lookup always finds them;
        // a receipt in both lists gives two rows in receiptsToSave.
        addAll(remoteCreateReceiptsNetwork.plus(remoteReleasedReceiptsNetwork).map { it ->
          it.asDatabaseModel()!!.let {
            val local = remoteCreateReceipts.find { original -> original.receipt.id == it.id }
            if (local != null) {
              // Filename, scanId, file size, file URI and content are copied from the local row,
              // so the saved row keeps these local values whatever the network model carries.
              it.filename = local.receipt.filename
              it.scanId = local.receipt.scanId
              it.fileSize = local.receipt.fileSize
              it.fileUri = local.receipt.fileUri
              it.content = local.receipt.content
            }
            it
          }
        })
        addAll(remoteUpdateReceiptsNetwork.map { it ->
          it.asDatabaseModel()!!.let {
            // Same copying as for created receipts, looked up in the update set.
            val local = remoteUpdateReceipts.find { original -> original.receipt.id == it.id }
            if (local != null) {
              it.filename = local.receipt.filename
              it.scanId = local.receipt.scanId
              it.fileSize = local.receipt.fileSize
              it.fileUri = local.receipt.fileUri
              it.content = local.receipt.content
            }
            it
          }
        })
        addAll(remoteDeleteReceiptsNetwork.map { it ->
          it.asDatabaseModel()!!.let {
            // Same copying for deleted receipts, so their saved rows also keep the local file
            // fields.
            val local = remoteDeleteReceipts.find { original -> original.receipt.id == it.id }
            if (local != null) {
              it.filename = local.receipt.filename
              it.scanId = local.receipt.scanId
              it.fileSize = local.receipt.fileSize
              it.fileUri = local.receipt.fileUri
              it.content = local.receipt.content
            }
            it
          }
        })
        toList()
      }

      // Saved only after both pushes return, so an ApiException from either push leaves the local
      // rows unsaved.
      storeLocal.saveSyncedReceipts(syncTimestamp, receiptsToSave)
    }
  }

  fun resend(
    organizationId: String,
    networkMemberId: String,
    receiptIds: List<String>,
    categoryId: String? = null
  ): Flow<Resource<Int>> {
    // Emits Loading, then exactly one Success with the count of receipts sent, or one Error; this
    // flow has no flowOn, so it runs on the collector's context.
    return flow {
      emit(Resource.Loading())
      try {
        val receipts = storeLocal.getLocalReceiptsByIds(receiptIds)
        if (receipts.isNullOrEmpty())
          // No matching receipts found: reports success with zero and makes no network call.
          emit(Resource.Success(0))
        else {
          // One timestamp serves as processDate for every receipt and as the sync time for
          // saveSyncedReceipts.
          val date = DateTimeUtils.timestamp
          // The loaded rows are changed in place; a null or blank categoryId keeps each receipt's
          // current category.
          receipts.forEach {
            if (!categoryId.isNullOrBlank()) {
              it.receipt.categoryId = categoryId
            }
            it.receipt.processDate = date
            it.receipt.processState = ProcessState.Released
          }

          val networkReceipts = receipts.map { it.asNetworkModel(networkMemberId)!! }
          // The push happens before the local save, so a failed push saves nothing locally and
          // ends in the Error branch.
          storeNetwork.pushChanges(organizationId,
            networkMemberId,
            update = networkReceipts)
          storeLocal.saveSyncedReceipts(date, receipts.map { it.receipt })
          emit(Resource.Success(receipts.size))
        }
      } catch (error: Throwable) {
        // Cancellation is rethrown so a cancelled collector is not reported as an Error value.
        if (error is CancellationException) throw error
        // The count in the Error is the number of ids requested, not found; e.g. 5 ids with 3
        // found and a failed push give an Error carrying 5.
        emit(Resource.Error(error, receiptIds.size))
      }
    }
  }

  suspend fun saveReceiptsWorkData(data: List<ReceiptsWorkData>) {
    // Unlike most methods above, the work-data calls switch to IO themselves with withContext.
    withContext(Dispatchers.IO) {
      storeLocal.insertReceiptsWorkData(data)
    }
  }

  /**
   * The return type is inferred from storeLocal.getReceiptsWorkData.
   */
  suspend fun getReceiptsWorkData(workId: String) = withContext(Dispatchers.IO) {
    storeLocal.getReceiptsWorkData(workId)
  }

  suspend fun removeReceiptsWorkData(workId: String) {
    withContext(Dispatchers.IO) {
      storeLocal.deleteReceiptsWorkData(workId)
    }
  }
}
