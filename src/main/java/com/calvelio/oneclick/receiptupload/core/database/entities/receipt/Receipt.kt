/*
 * Describes one receipt record with its processing state, retry count, last error and optional
 * file data, keyed by id. Most fields are var so a record can be updated in place as it moves
 * through processing.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

import com.calvelio.oneclick.core.database.common.entities.ServerChange
import java.time.LocalDateTime

data class Receipt (
    val id: String,
    val name: String,
    var blobId: String? = null,
    var categoryId: String,
    val pageCount: Int = 0,
    val properties: Map<String, String>? = null,
    var processState: ProcessState = ProcessState.Initial,
    var processDate: LocalDateTime? = null,
    var retryCount: Int = 0,
    var lastError: String? = null,
    var serverChange: ServerChange? = null,
    var filename: String? = null,
    var scanId: String? = null,
    var fileSize: Long? = null,
    var previewImage: List<Byte>? = null,
    var fileUri: String? = null,
    var content: String? = null
) {
    companion object {
        const val TABLE_NAME = "receipt"
        /**
         * Points at the id column, the property that identifies a receipt.
         */
        const val SYNC_REFERENCE_COLUMN_NAME = "id"
    }
}
