/*
 * Bundles a change id, object id, table name and nullable update timestamp.
 */
package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

data class ChangeUpdatedAt(
    val id: String,
    val objectId: String,
    val tableName: String,
    val updatedAt: LocalDateTime?,
)
