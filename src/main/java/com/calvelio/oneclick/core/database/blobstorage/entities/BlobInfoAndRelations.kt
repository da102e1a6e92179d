package com.calvelio.oneclick.core.database.blobstorage.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync

/**
 * LocalChange and ServerSync are matched on blob_id, not id, so a row with a null blobId gets
 * neither.
 */
data class BlobInfoAndRelations(
    @Embedded
    val blobInfo: BlobInfo,
    @Relation(
        parentColumn = BlobInfo.SYNC_REFERENCE_COLUMN_NAME,
        entityColumn = LocalChange.SYNC_REFERENCE_COLUMN_NAME
    )
    var localChange: LocalChange? = null,
    @Relation(
        parentColumn = BlobInfo.SYNC_REFERENCE_COLUMN_NAME,
        entityColumn = ServerSync.SYNC_REFERENCE_COLUMN_NAME,
        entity = ServerSync::class
    )
    var serverSync: ServerSync? = null,
)
