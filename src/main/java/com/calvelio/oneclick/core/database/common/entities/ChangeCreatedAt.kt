/*
 * Groups an id, object id, table name and a creation time that may be null.
 */
package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

data class ChangeCreatedAt(
    val id: String,
    val objectId: String,
    val tableName: String,
    val createdAt: LocalDateTime?
)
