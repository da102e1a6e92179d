/*
 * Pairs an object id and table name with a creation time that may be null.
 */
package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

data class ChangeCreatedAtByObjectId(
    val objectId: String,
    val tableName: String,
    val createdAt: LocalDateTime?
)
