/*
 * Groups an id, object id, table name and a deletion time that may be null.
 */
package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

data class ChangeDeletedAt(
    val id: String,
    val objectId: String,
    val tableName: String,
    val deletedAt: LocalDateTime?
)
