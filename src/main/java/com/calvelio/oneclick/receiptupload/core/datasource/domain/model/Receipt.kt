/*
 * Receipt holds one receipt's file and scan references, category, processing state with retry
 * data, and separate server and local change records. The created, changed and deleted times are
 * not stored; each is recomputed on every read by passing the matching timestamps from the two
 * change records to DateTimeUtils.max. equals and hashCode are overridden together so that
 * matchInfo, a byte array, is compared and hashed by its contents, while every other property is
 * compared directly.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.domain.model

import com.calvelio.oneclick.core.datasource.common.domain.model.LocalChange
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerChange
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import java.time.LocalDateTime

data class Receipt(
    val id: String,
    val name: String,
    val filename: String? = null,
    val blobId: String? = null,
    val scanId: String? = null,
    val fileSize: Long? = null,
    val content: String? = null,
    val categoryId: String,
    val pageCount: Int = 0,
    val fileUri: String? = null,
    val properties: Map<String, String>? = null,
    val processState: ProcessState = ProcessState.Initial,
    val processDate: LocalDateTime? = null,
    val retryCount: Int = 0,
    val lastError: String? = null,
    val serverChange: ServerChange? = null,
    val serverSync: ServerSync? = null,
    val localChange: LocalChange? = null,
    val matchInfo: ByteArray? = null
) {

    /**
     * Either change record may be null, so each argument passed to DateTimeUtils.max may be null.
     */
    val createdAt: LocalDateTime?
        get() = DateTimeUtils.max(serverChange?.createdAt, localChange?.createdAt)

    /**
     * Built the same way as createdAt, from the updatedAt value of each change record.
     */
    val changedAt: LocalDateTime?
        get() = DateTimeUtils.max(serverChange?.updatedAt, localChange?.updatedAt)

    /**
     * Built the same way as createdAt, from the deletedAt value of each change record.
     */
    val deletedAt: LocalDateTime?
        get() = DateTimeUtils.max(serverChange?.deletedAt, localChange?.deletedAt)

    // matchInfo is compared by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is-check means a subclass instance never
        // equals a plain Receipt, and a null other fails here.
        if (javaClass != other?.javaClass) return false

        other as Receipt

        if (id != other.id) return false
        if (name != other.name) return false
        if (filename != other.filename) return false
        if (blobId != other.blobId) return false
        if (scanId != other.scanId) return false
        if (fileSize != other.fileSize) return false
        if (content != other.content) return false
        if (categoryId != other.categoryId) return false
        if (pageCount != other.pageCount) return false
        if (fileUri != other.fileUri) return false
        if (properties != other.properties) return false
        if (processState != other.processState) return false
        if (processDate != other.processDate) return false
        if (retryCount != other.retryCount) return false
        if (lastError != other.lastError) return false
        if (serverChange != other.serverChange) return false
        if (serverSync != other.serverSync) return false
        if (localChange != other.localChange) return false
        // Two null arrays count as equal, and a null array never equals a non-null one. Two
        // distinct arrays both holding bytes 1 and 2 are equal, where reference comparison would
        // call them different.
        if (matchInfo != null) {
            if (other.matchInfo == null) return false
            if (!matchInfo.contentEquals(other.matchInfo)) return false
        } else if (other.matchInfo != null) return false

        return true
    }

    /**
     * Hashes the same properties that equals compares, so receipts that are equal also get equal
     * hashes in hash-based sets and maps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + (blobId?.hashCode() ?: 0)
        result = 31 * result + (scanId?.hashCode() ?: 0)
        result = 31 * result + (fileSize?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + pageCount
        result = 31 * result + (fileUri?.hashCode() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + processState.hashCode()
        result = 31 * result + (processDate?.hashCode() ?: 0)
        result = 31 * result + retryCount
        result = 31 * result + (lastError?.hashCode() ?: 0)
        result = 31 * result + (serverChange?.hashCode() ?: 0)
        result = 31 * result + (serverSync?.hashCode() ?: 0)
        result = 31 * result + (localChange?.hashCode() ?: 0)
        // contentHashCode gives two equal-content arrays the same hash, which keeps this
        // consistent with the contentEquals check in equals.
        result = 31 * result + (matchInfo?.contentHashCode() ?: 0)
        return result
    }

}
