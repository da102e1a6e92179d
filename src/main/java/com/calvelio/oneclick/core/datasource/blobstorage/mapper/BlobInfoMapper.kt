/*
 * Maps the network blob description to the database entity, copying most fields one to one.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.mapper

import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfo
import com.calvelio.oneclick.core.database.common.entities.ServerChange
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.BlobInfo as NetworkBlobInfo

fun NetworkBlobInfo?.asDatabaseModel(): BlobInfo? {
    // A null network value maps to null instead of throwing.
    this ?: return null
    // The previews use a safe call, so a missing preview stays null rather than becoming an array.
    // The file creation and deletion dates are grouped into a ServerChange.
    return BlobInfo(
        id = id,
        blobId = blobId,
        containerId = containerId,
        sourceTable = sourceTable,
        sourceColumn = sourceColumn,
        sourceId = sourceId,
        fileName = fileName,
        fileSize = fileSize,
        description = description,
        content = content,
        previewContentSmall = previewContentSmall?.toByteArray(),
        previewContentLarge = previewContentLarge?.toByteArray(),
        serverChange = ServerChange(
            createdAt = fileCreationDate, deletedAt = deletedDate
        )
    )
}
