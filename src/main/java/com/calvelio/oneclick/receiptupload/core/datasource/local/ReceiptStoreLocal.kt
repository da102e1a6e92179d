/*
 * Keeps the local database state of receipts: it creates and edits receipt rows, stores preview
 * images, file info and upload progress, deletes receipts, runs full-text search, and merges
 * server results back into local rows. Most edits the server should learn about are paired, inside
 * one dbExecutor transaction, with an upsert of a local change row keyed by the receipt id and the
 * table name "receipt". Sync code reads those rows through getLocalChangedReceipts. It clears them
 * through mergeAndSaveReceipts or saveSyncedReceipts, which also mark the ids as synced. Deleting
 * a receipt that was synced records a deletedAt change. Deleting one the server never saw removes
 * its rows, scan container, files and progress outright. Preview images, setReceiptFileInfo,
 * setServerCreated and scan disconnection write no local change.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import android.net.Uri
import com.calvelio.oneclick.core.database.blobstorage.dao.BlobDao
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfo
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.SyncStoreDb
import com.calvelio.oneclick.core.database.common.dao.ProgressDao
import com.calvelio.oneclick.core.database.common.entities.ChangeDeletedAtByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByTableName
import com.calvelio.oneclick.core.database.common.entities.ChangeUpdatedAtByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeUtils
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerChange
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.database.common.entities.progress.ChangeProgressByReferenceId
import com.calvelio.oneclick.core.database.common.entities.progress.Progress
import com.calvelio.oneclick.core.database.common.entities.progress.ProgressState
import com.calvelio.oneclick.core.database.scan.dao.ScanDao
import com.calvelio.oneclick.core.database.scan.entities.ScanContainerWithPages
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.core.utils.isBeforeOrEqual
import com.calvelio.oneclick.libraries.io.toFilename
import com.calvelio.oneclick.libraries.io.tryDelete
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptFtsDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptPreviewDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptsWorkDataDao
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeBlobId
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeCategory
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeFileInfo
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeFileInfoWithOcr
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeName
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeScanId
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeServerCreated
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptPreview
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptWithMatchInfo
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptsWorkData
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.ReceiptQuery
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDatabaseModel
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.match
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.io.File
import java.util.UUID
import kotlin.text.Regex

class ReceiptStoreLocal(private val fileProvider: ReceiptFileProvider, private val db: OneClickDatabase, internal val syncStoreDb: SyncStoreDb) {

    /**
     * Each DAO is looked up once at construction, and the !! makes construction throw if the
     * database's daoProvider has no entry for that DAO class.
     */
    private val scanDao = db.daoProvider[ScanDao::class]!!
    internal val receiptDao = db.daoProvider[ReceiptDao::class]!!
    private val receiptFtsDao = db.daoProvider[ReceiptFtsDao::class]!!
    private val progressDao = db.daoProvider[ProgressDao::class]!!
    private val blobDao = db.daoProvider[BlobDao::class]!!
    private val receiptsWorkDataDao = db.daoProvider[ReceiptsWorkDataDao::class]!!
    private val receiptPreviewDao = db.daoProvider[ReceiptPreviewDao::class]!!

    /**
     * The receipt gets a random UUID id and a file-based name built from "Beleg_" plus the current
     * timestamp; the same "<name>.pdf" string is stored as both the receipt's name and its
     * filename. The insert and its local change share one transaction, so a receipt row never
     * exists without the change that makes sync pick it up.
     */
    suspend fun createAndInsertReceipt(scanId: String, pageCount: Int, categoryId: String): ReceiptAndRelations {
        val id = UUID.randomUUID().toString()
        val now = DateTimeUtils.timestamp
        val name = fileProvider.receiptFilename("Beleg_${now.toFilename()}", null)
        val receiptFilename = "$name.pdf"

        val receipt = Receipt(id, receiptFilename, categoryId = categoryId, pageCount = pageCount, filename = receiptFilename, scanId = scanId)
        // The local change gets its own random id, points at the receipt id under the table name
        // "receipt", and carries the same timestamp used for the filename.
        val localChange = LocalChange(UUID.randomUUID().toString(), receipt.id, "receipt", now)
        db.dbExecutor.withTransaction {
            receiptDao.insert(receipt)
            syncStoreDb.insertLocalChange(localChange)
        }
        return ReceiptAndRelations(receipt, localChange)
    }

    /**
     * Like createAndInsertReceipt, but the caller supplies the complete receipt, including its id;
     * only the local change is created here, stamped with the current time.
     */
    suspend fun insertReceipt(receipt: Receipt): ReceiptAndRelations {
        val timestamp = DateTimeUtils.timestamp
        val localChange = LocalChange(UUID.randomUUID().toString(), receipt.id, "receipt", timestamp)
        db.dbExecutor.withTransaction {
            receiptDao.insert(receipt)
            syncStoreDb.insertLocalChange(localChange)
        }
        return ReceiptAndRelations(receipt, localChange)
    }

    /**
     * Previews live in their own table and are not tied to a local change, so setting or removing
     * one does not mark the receipt for sync; upsert replaces any earlier preview of the same
     * receipt.
     */
    suspend fun setPreviewImage(receiptId: String, previewImage: ByteArray) {
        receiptPreviewDao.upsert(ReceiptPreview(receiptId, previewImage))
    }

    suspend fun removePreviewImage(receiptId: String) {
        receiptPreviewDao.deleteByReceiptId(receiptId)
    }

    suspend fun getPreviewImage(receiptId: String): ByteArray? {
        return receiptPreviewDao.findByReceiptId(receiptId)?.previewImage
    }

    /**
     * Emits null whenever no preview row exists for the receipt, including after
     * removePreviewImage.
     */
    fun getPreviewImageAsFlow(receiptId: String): Flow<ByteArray?> {
        return receiptPreviewDao.findByReceiptIdAsFlow(receiptId).map { it?.previewImage }
    }

    /**
     * Writes the file URI, size and OCR content, and refreshes the receipt's local change in the
     * same transaction; setReceiptFileInfo writes only URI and size and leaves the local change
     * alone.
     */
    suspend fun setFileInfo(receiptId: String, fileUri: String, fileSize: Long, content: String?) {
        db.dbExecutor.withTransaction {
            val now = DateTimeUtils.timestamp
            receiptDao.changeFileInfo(ChangeFileInfoWithOcr(receiptId, fileUri, fileSize, content))
            syncStoreDb.upsertLocalChangeByObjectId(ChangeUpdatedAtByObjectId(receiptId, "receipt", now))
        }
    }

    suspend fun setName(receiptId: String, name: String) {
        db.dbExecutor.withTransaction {
            setNameWithoutTransaction(receiptId, name, DateTimeUtils.timestamp)
        }
    }

    suspend fun setCategory(receiptId: String, categoryId: String) {
        db.dbExecutor.withTransaction {
            setCategoryWithoutTransaction(receiptId, categoryId, DateTimeUtils.timestamp)
        }
    }

    /**
     * All ids share one timestamp and one transaction, so either every category change and local
     * change is written or none is.
     */
    suspend fun setCategory(receiptId: List<String>, categoryId: String) {
        db.dbExecutor.withTransaction {
            val timestamp = DateTimeUtils.timestamp
            for (id in receiptId) {
                setCategoryWithoutTransaction(id, categoryId, timestamp)
            }
        }
    }

    /**
     * Clears the scan link of each receipt still attached to a scan once it is deleted, or once it
     * has a non-empty fileUri and a stored preview image. Example: a live receipt with fileUri set
     * but no preview row is skipped; after setPreviewImage, the next call clears its scanId. The
     * loop runs without a transaction and writes no local change.
     */
    suspend fun disconnectCompletedScans() {
        for(row in receiptDao.getAllWithConnectedScan()) {
            if (!ChangeUtils.isDeleted(row.localChange, row.receipt.serverChange)) {
                val isImageFetched = row.receipt.fileUri?.isNotEmpty() == true && receiptPreviewDao.findByReceiptId(row.receipt.id)?.previewImage != null
                if (!isImageFetched) {
                    continue
                }
            }

            receiptDao.changeScanId(ChangeScanId(row.receipt.id, null))
        }
    }

    /**
     * Expects the caller to have opened a transaction, so the name change and the local change
     * commit together.
     */
    private suspend fun setNameWithoutTransaction(receiptId: String, name: String, timestamp: LocalDateTime) {
        receiptDao.changeName(ChangeName(receiptId, name))
        syncStoreDb.upsertLocalChangeByObjectId(ChangeUpdatedAtByObjectId(receiptId, "receipt", timestamp))
    }

    /**
     * Internal so other code in the module can fold category changes into its own transaction; it
     * opens none itself.
     */
    internal suspend fun setCategoryWithoutTransaction(receiptId: String, categoryId: String, timestamp: LocalDateTime) {
        receiptDao.changeCategory(ChangeCategory(receiptId, categoryId))
        syncStoreDb.upsertLocalChangeByObjectId(ChangeUpdatedAtByObjectId(receiptId, "receipt", timestamp))
    }

    /**
     * Called only from mergeAndSaveReceipts with values taken from the server, so no local change
     * is written.
     */
    private suspend fun setServerCreated(receiptId: String, createdAt: LocalDateTime? = null, createdBy: String? = null) {
        receiptDao.changeServerCreated(ChangeServerCreated(receiptId, createdAt, createdBy))
    }

    suspend fun setReceiptFileInfo(receiptId: String, fileSize: Long, fileUri: String) {
        receiptDao.changeFileInfo(ChangeFileInfo(receiptId, fileUri, fileSize))
    }

    /**
     * An unknown id does nothing; otherwise the receipt is either hard-deleted or marked deleted,
     * as setDeletedAtWithoutTransaction decides.
     */
    suspend fun setDeletedAt(receiptId: String) {
        db.dbExecutor.withTransaction {
            val timestamp = DateTimeUtils.timestamp
            val relations = receiptDao.getReceiptAndRelationsById(receiptId)
            if (relations != null) {
                setDeletedAtWithoutTransaction(relations, timestamp)
            }
        }
    }

    suspend fun setDeletedAt(receiptId: List<String>) {
        db.dbExecutor.withTransaction {
            val timestamp = DateTimeUtils.timestamp
            // A null result from getReceiptsById ends the transaction block without any change.
            val relations = receiptDao.getReceiptsById(receiptId) ?: return@withTransaction
            for (receiptAndRelations in relations) {
                setDeletedAtWithoutTransaction(receiptAndRelations, timestamp)
            }
        }
    }

    private suspend fun setDeletedAtWithoutTransaction(receiptAndRelations: ReceiptAndRelations, timestamp: LocalDateTime) {
        // Both must be missing: a receipt with a serverChange from a merge, or with a recorded
        // successful sync, is known to the server and gets a deletedAt local change instead, so
        // the deletion can be sent on the next sync.
        if (receiptAndRelations.receipt.serverChange == null && receiptAndRelations.serverSync?.lastSyncSucceedAt == null) {
            // if the receipt was not synced yet, delete it permanently
            deleteReceiptForever(receiptAndRelations.receipt)
        } else {
            syncStoreDb.upsertLocalChangeByObjectId(ChangeDeletedAtByObjectId(receiptAndRelations.receipt.id, "receipt", timestamp))
            // delete any possible upload tasks with pending state
            progressDao.deleteProgressByReferenceId(receiptAndRelations.receipt.id)
        }
    }

    /**
     * Hard-deletes regardless of sync state, so no deletedAt change is recorded for the server.
     */
    suspend fun removeInvalidReceipt(receiptId: String) {
        db.dbExecutor.withTransaction {
            val receipt = receiptDao.getById(receiptId)
            if (receipt != null) {
                deleteReceiptForever(receipt)
            }
        }
    }

    /**
     * Database rows go first, and files are removed afterwards on Dispatchers.IO. The scan
     * container is loaded before its row is deleted so the page URIs can still be read for file
     * deletion.
     */
    private suspend fun deleteReceiptForever(receipt: Receipt) {
        val id = receipt.id
        val scanId = receipt.scanId

        var scanContainer: ScanContainerWithPages? = null
        if (scanId?.isNotEmpty() == true) {
            scanContainer = scanDao.getScanContainer(scanId)
            scanDao.deleteContainerById(scanId)
        }
        receiptDao.deleteById(id)
        syncStoreDb.deleteLocalChangeByObjectId(id, "receipt")
        syncStoreDb.deleteServerSyncByObjectId(id, "receipt")

        if (scanContainer != null) {
            for (page in scanContainer.pages) {
                // Each scan page contributes its original and its enhanced image URI.
                val filePaths = listOf(Uri.parse(page.uriOriginal), Uri.parse(page.uriEnhanced))
                withContext(Dispatchers.IO) {
                    deleteReceiptFiles(filePaths)
                }
            }
        }
        if (receipt.fileUri?.isNotEmpty() == true) {
            // The stored fileUri is parsed and its path used as a local File path; it.path!!
            // throws if the URI has no path.
            Uri.parse(receipt.fileUri!!)?.let { File(it.path!!).tryDelete() }
        }

        // delete any possible upload tasks with pending state when deleting receipt permanently
        progressDao.deleteProgressByReferenceId(id)
        // delete server sync on deleting permanently
        syncStoreDb.deleteServerSyncByObjectId(id, "receipt")
    }

    /**
     * processDate defaults to the time of the call, while the local change always uses the time
     * taken inside the transaction, so a back-dated processDate still marks the receipt as changed
     * now.
     */
    suspend fun setProcessState(receiptId: String, processState: ProcessState, processDate: LocalDateTime = DateTimeUtils.timestamp) {
        db.dbExecutor.withTransaction {
            val timestamp = DateTimeUtils.timestamp
            receiptDao.changeProcessState(ChangeProcessState(receiptId, processState, processDate))
            syncStoreDb.upsertLocalChangeByObjectId(ChangeUpdatedAtByObjectId(receiptId, "receipt", timestamp))
        }
    }

    /**
     * Every receipt in the list gets the same processDate and local-change timestamp, all in one
     * transaction.
     */
    suspend fun setProcessState(receiptIds: List<String>, processState: ProcessState, processDate: LocalDateTime = DateTimeUtils.timestamp) {
        db.dbExecutor.withTransaction {
            val timestamp = DateTimeUtils.timestamp
            for (receiptId in receiptIds) {
                receiptDao.changeProcessState(ChangeProcessState(receiptId, processState, processDate))
                syncStoreDb.upsertLocalChangeByObjectId(ChangeUpdatedAtByObjectId(receiptId, "receipt", timestamp))
            }
        }
    }

    /**
     * Passes the network member, the "receipt" table and the 30-minute default through;
     * syncStoreDb alone decides the answer.
     */
    suspend fun checkShouldSync(networkMemberId: String, maxDurationInMinutes: Long = 30L): Boolean {
        return syncStoreDb.checkShouldSyncTable(networkMemberId, "receipt", maxDurationInMinutes)
    }

    suspend fun getReceipt(id: String): ReceiptAndRelations? {
        return receiptDao.getReceiptAndRelationsById(id)
    }

    /**
     * Edits the caller's list in place. Ids with no receipt row or in a deleted state are removed,
     * and removeAll drops every duplicate of such an id. Example: ["a","b","b"] with b missing
     * becomes ["a"]. Each id costs one query.
     */
    suspend fun removeDeletedReceiptsFromList(ids: MutableList<String>) {
        if(ids.isEmpty()) return
        val deletedIds = mutableListOf<String>()
        for (id in ids) {
            val receiptAndRelations = receiptDao.getReceiptAndRelationsById(id)
            if (receiptAndRelations == null || ChangeUtils.isDeleted(receiptAndRelations.localChange, receiptAndRelations.receipt.serverChange)) {
                deletedIds.add(id)
            }
        }
        ids.removeAll(deletedIds)
    }

    suspend fun getReceiptForScan(scanId: String): ReceiptAndRelations? {
        return receiptDao.getByScanId(scanId)
    }

    fun getReceiptForScanAsFlow(scanId: String): Flow<ReceiptAndRelations?> {
        return receiptDao.getByScanIdAsFlow(scanId)
    }

    fun getOutboxCount(): Flow<Int> {
        return OutboxCountFlow(receiptDao.getAllOutbox())
    }

    /**
     * Deleted receipts are always dropped; a query then filters with match's default date field,
     * while getArchive filters on DateField.ProcessAt.
     */
    fun getOutbox(query: ReceiptQuery?): Flow<List<ReceiptAndRelations>> {
        val datasourceOutbox = receiptDao.getAllOutbox().map { list ->
            list.filterNot { ChangeUtils.isDeleted(it.localChange, it.receipt.serverChange) }
        }
        if(query == null) return datasourceOutbox
        return datasourceOutbox.map { list -> list.filter { query.match(it) } }
    }

    fun getArchive(query: ReceiptQuery?): Flow<List<ReceiptAndRelations>> {
        val datasourceArchive = receiptDao.getAllArchive().map { list ->
            list.filterNot { ChangeUtils.isDeleted(it.localChange, it.receipt.serverChange) }
        }
        if(query == null) return datasourceArchive
        // Archive queries match against the process date instead of the default date field used by
        // getOutbox.
        return datasourceArchive.map { list -> list.filter { query.match(it, DateField.ProcessAt) } }
    }

    suspend fun getLocalReceiptsByIds(ids: List<String>): List<ReceiptAndRelations>? {
        return receiptDao.getReceiptsById(ids)
    }

    /**
     * Returns null, not an empty list, when no receipt change is at or before the timestamp. A change
     * is the receipt's creation, update or deletion: after a sync only the later ones are left.
     */
    suspend fun getLocalChangedReceipts(timestamp: LocalDateTime): List<ReceiptAndRelations>? {
        // Example: with timestamp 10:05, a receipt whose local change was created at 10:00 is
        // returned, one changed only at 10:06 is not, and a receipt with no local change has no
        // dates and is never returned.
        return receiptDao.getAll()?.filter {
            listOfNotNull(it.localChange?.createdAt, it.localChange?.updatedAt, it.localChange?.deletedAt).any { changedAt -> changedAt.isBeforeOrEqual(timestamp) }
        }?.takeIf { it.isNotEmpty() }
    }

    /**
     * Among the DAO's pending-upload receipts, keeps those with a local change that is not a
     * deletion and was created or updated at or before timestamp. Unlike getLocalChangedReceipts,
     * an empty match gives an empty list, not null.
     */
    suspend fun getReceiptsWithPendingFileUpload(timestamp: LocalDateTime): List<ReceiptAndRelations>? {
        return receiptDao.getAllPendingFileUpload()?.filter {
            it.localChange != null &&
                    it.localChange?.deletedAt == null &&
                    (it.localChange?.createdAt?.isBeforeOrEqual(timestamp) == true || it.localChange?.updatedAt?.isBeforeOrEqual(timestamp) == true)
        }
    }

    /**
     * Same filter as getReceiptsWithPendingFileUpload, applied to the DAO's pending-generation
     * receipts.
     */
    suspend fun getReceiptsWithPendingFileGeneration(timestamp: LocalDateTime): List<ReceiptAndRelations>? {
        return receiptDao.getAllPendingFileGeneration()?.filter {
            it.localChange != null &&
                    it.localChange?.deletedAt == null &&
                    (it.localChange?.createdAt?.isBeforeOrEqual(timestamp) == true || it.localChange?.updatedAt?.isBeforeOrEqual(timestamp) == true)
        }
    }

    /**
     * Each server receipt either becomes a new local row or is compared with its local copy to
     * decide which side wins. All winning server rows are upserted in one transaction, marked
     * SUCCEED at syncTimestamp, and have their local changes deleted with that timestamp. Local
     * copies that win keep their local change and stay pending for the next push.
     */
    suspend fun mergeAndSaveReceipts(syncTimestamp: LocalDateTime, serverChanges: List<com.calvelio.oneclick.receiptupload.core.datasource.network.model.Receipt>?, localReceipts: List<ReceiptAndRelations>?) {
        val receipts = mutableListOf<Receipt>()

        // get server changes in merged form and prepare database calls
        serverChanges?.forEach { remoteReceipt ->
            val localReceipt = localReceipts?.firstOrNull { it.receipt.id == remoteReceipt.id }
            if (localReceipt == null) {
                // new added receipt
                receipts.add(remoteReceipt.asDatabaseModel()!!)
            } else {
                // already existed in local state

                // keep the server creation date in local database
                val serverChanges = localReceipt.receipt.serverChange ?: ServerChange()
                // The server creation data is written only once. It is also set on the in-memory
                // local receipt so later steps in this loop see it.
                if (serverChanges.createdAt == null) {
                    serverChanges.createdAt = remoteReceipt.createdOn
                    serverChanges.createdBy = remoteReceipt.createdBy
                    localReceipt.receipt.serverChange = serverChanges

                    setServerCreated(localReceipt.receipt.id, remoteReceipt.createdOn, remoteReceipt.createdBy)
                }

                val maxRemoteChangedOn = DateTimeUtils.max(remoteReceipt.changedOn, remoteReceipt.deletedOn)
                val maxLocalChangedOn = DateTimeUtils.max(localReceipt.localChange?.updatedAt, localReceipt.localChange?.deletedAt)
                // The server wins when it has a change time and there is no server sync record, no
                // local update or delete time, or the remote time is later. Example:
                // maxRemoteChangedOn 12:00 and maxLocalChangedOn 11:00 with a sync record gives an
                // overwrite; 10:00 against 11:00 does not.
                var shouldOverwrite = maxRemoteChangedOn != null && (localReceipt.serverSync == null || maxLocalChangedOn == null || maxRemoteChangedOn.isAfter(maxLocalChangedOn))
                if (shouldOverwrite) {
                    // overwrite active remote state with local deleted
                    if (localReceipt.localChange?.deletedAt != null && DateTimeUtils.max(localReceipt.localChange?.deletedAt, remoteReceipt.deletedOn) == localReceipt.localChange?.deletedAt) {
                        // The local row and its pending deletedAt change are kept, so the local
                        // deletion is still sent to the server.
                        shouldOverwrite = false
                    }
                } else {
                    // forces local deleted to be active, if remote is already deleted
                    if (remoteReceipt.deletedOn != null && localReceipt.localChange?.deletedAt == null) {
                        // A server deletion wins even over newer local edits, so a receipt deleted
                        // remotely does not stay active here.
                        shouldOverwrite = true
                    }
                }
                if (shouldOverwrite) {
                    // Server fields replace the local ones, and retryCount falls back to 0 when
                    // the server sends null. Besides filename and scanId, fileSize, fileUri and
                    // content are also copied from the local row, because the server model does
                    // not carry them.
                    val dbModel = Receipt(
                        remoteReceipt.id,
                        remoteReceipt.name,
                        remoteReceipt.blobId,
                        remoteReceipt.categoryId,
                        remoteReceipt.pageCount,
                        remoteReceipt.properties,
                        ProcessState.fromInt(remoteReceipt.processState),
                        remoteReceipt.processDate,
                        remoteReceipt.retryCount ?: 0,
                        remoteReceipt.lastError,
                        ServerChange(remoteReceipt.createdOn, remoteReceipt.changedOn, remoteReceipt.deletedOn,
                            remoteReceipt.createdBy, remoteReceipt.changedBy, remoteReceipt.deletedBy),
                        localReceipt.receipt.filename,  // database filename should never be overwritten
                        scanId = localReceipt.receipt.scanId,    // database scanId should never be overwritten
                        localReceipt.receipt.fileSize,
                        fileUri = localReceipt.receipt.fileUri,
                        content = localReceipt.receipt.content
                    )
                    // Receipts where the local copy wins are not added, so their local change
                    // survives this sync.
                    receipts.add(dbModel)
                    // we do not add a new local_change, since server has accepted the state
                }
            }
        }

        // return if data is empty
        if (receipts.isEmpty()) return

        val objectIds = receipts.map { it.id }
        db.dbExecutor.withTransaction {
            // upsert synced receipt and create sync entry
            receiptDao.upsert(receipts)

            // Every upserted id is marked SUCCEED at syncTimestamp, which later lets
            // setDeletedAtWithoutTransaction treat it as known to the server.
            syncStoreDb.upsertServerSyncByObjectIds(objectIds, ChangeServerSyncByTableName("receipt", SyncStatus.SUCCEED, syncTimestamp))

            // delete local-changes for synced items
            syncStoreDb.deleteLocalChangeByObjectIds(objectIds, "receipt", syncTimestamp)
        }
    }

    /**
     * Stores rows the server has accepted without the conflict checks of mergeAndSaveReceipts; a
     * null or empty list writes nothing.
     */
    suspend fun saveSyncedReceipts(syncTimestamp: LocalDateTime, syncedReceipts: List<Receipt>?) {
        if(syncedReceipts == null || syncedReceipts.isEmpty()) return

        val objectIds = syncedReceipts.map { it.id }
        db.dbExecutor.withTransaction {
            receiptDao.upsert(syncedReceipts)
            syncStoreDb.upsertServerSyncByObjectIds(objectIds, ChangeServerSyncByTableName("receipt", SyncStatus.SUCCEED, syncTimestamp))

            // delete local-changes for synced items
            syncStoreDb.deleteLocalChangeByObjectIds(objectIds, "receipt", syncTimestamp)
        }
    }

    /**
     * One progress row per receipt under UPLOAD_ACTION_KEY, overwritten on each call without a
     * transaction or local change. Example: totalSize 1000 and size 250 records a quarter
     * uploaded.
     */
    suspend fun writeUploadProgress(receiptId: String, totalSize: Long, size: Long, state: ProgressState, timestamp: LocalDateTime = DateTimeUtils.timestamp, error: String? = null) {
        val progress = ChangeProgressByReferenceId(receiptId, ReceiptStoreLocal.UPLOAD_ACTION_KEY, totalSize, size, timestamp, state, error)
        progressDao.upsertProgressByReferenceId(progress)
    }

    /**
     * Marks the upload Done with size equal to totalSize, stores the blob info, links its blobId
     * to the receipt and refreshes the local change with the same timestamp, so the new blobId is
     * sent on the next sync. All four writes share one transaction, so Done is never recorded
     * without the blob link.
     */
    suspend fun writeUploadDone(receiptId: String, totalSize: Long, timestamp: LocalDateTime = DateTimeUtils.timestamp, blobInfo: BlobInfo) {
        val progress = ChangeProgressByReferenceId(receiptId, ReceiptStoreLocal.UPLOAD_ACTION_KEY, totalSize, totalSize, timestamp, ProgressState.Done)
        db.dbExecutor.withTransaction {
            progressDao.upsertProgressByReferenceId(progress)
            blobDao.upsert(blobInfo)
            receiptDao.changeBlobId(ChangeBlobId(receiptId, blobInfo.blobId))
            syncStoreDb.upsertLocalChangeByObjectId(ChangeUpdatedAtByObjectId(receiptId, "receipt", timestamp))
        }
    }

    /**
     * Reads the same row writeUploadProgress and writeUploadDone write; a Done row stays until a
     * deletion path removes progress for the receipt.
     */
    fun getUploadProgressAsFlow(receiptId: String): Flow<Progress?> {
        return progressDao.getProgressByReferenceIdAsFlow(receiptId, ReceiptStoreLocal.UPLOAD_ACTION_KEY)
    }

    suspend fun getUploadProgress(receiptId: String): Progress? {
        return progressDao.getProgressByReferenceId(receiptId, ReceiptStoreLocal.UPLOAD_ACTION_KEY)
    }

    suspend fun setStartSync(timestamp: LocalDateTime, networkMemberId: String) {
        syncStoreDb.setStartSyncTable(timestamp, networkMemberId, "receipt", "id")
    }

    suspend fun setSyncTableStatus(timestamp: LocalDateTime, networkMemberId: String, syncStatus: SyncStatus, ignoreItemsWithSucceedState: Boolean) {
        syncStoreDb.setSyncTableStatus(timestamp, networkMemberId, "receipt", syncStatus, ignoreItemsWithSucceedState)
    }

    /**
     * Only the server sync row is marked failed; the receipt row and its local change are left
     * untouched.
     */
    suspend fun setSyncReceiptError(timestamp: LocalDateTime, receiptId: String) {
        // mark the sync of the receipt as failed
        syncStoreDb.upsertServerSyncByObjectId(ChangeServerSyncByObjectId(receiptId, "receipt", SyncStatus.FAILED, timestamp))
    }

    suspend fun getLastSyncSucceedAt(networkMemberId: String): LocalDateTime? {
        return syncStoreDb.getLastSyncSucceedAtByObjectId(networkMemberId, "receipt")
    }

    suspend fun insertReceiptsWorkData(entities: List<ReceiptsWorkData>) {
        receiptsWorkDataDao.insert(entities)
    }

    /**
     * Removes every work data row stored under that workId.
     */
    suspend fun deleteReceiptsWorkData(workId: String) {
        receiptsWorkDataDao.deleteByWorkId(workId)
    }

    suspend fun getReceiptsWorkData(workId: String): List<ReceiptsWorkData> {
        return receiptsWorkDataDao.findByWorkId(workId)
    }

    /**
     * All four search methods pass the user text through toSqlSearchQuery before it reaches the
     * full-text DAO.
     */
    suspend fun searchWithMatchInfo(query: String): List<ReceiptWithMatchInfo>? {
        return receiptFtsDao.searchWithMatchInfo(query.toSqlSearchQuery())
    }

    fun searchWithMatchInfoAsFlow(query: String): Flow<List<ReceiptWithMatchInfo>> {
        return receiptFtsDao.searchWithMatchInfoAsFlow(query.toSqlSearchQuery())
    }

    suspend fun search(query: String): List<ReceiptAndRelations>? {
        return receiptFtsDao.search(query.toSqlSearchQuery())
    }

    fun searchAsFlow(query: String): Flow<List<ReceiptAndRelations>> {
        return receiptFtsDao.searchAsFlow(query.toSqlSearchQuery())
    }

    /**
     * Escapes double quotes and wraps the query in wildcards.
     */
    private fun String.toSqlSearchQuery(): String {
        // Example: the input ab"c becomes *ab""c*; the replacement string has no $ or backslash,
        // so Regex.replace inserts it as written.
        return "*${this.replace(Regex.fromLiteral("\""), "\"\"")}*"
    }

    companion object {
        /**
         * Shared by every progress write and read here, so receipt upload progress stays separate
         * from other actions stored under the same reference id.
         */
        const val UPLOAD_ACTION_KEY = "receipt_blob_upload"
    }
}
