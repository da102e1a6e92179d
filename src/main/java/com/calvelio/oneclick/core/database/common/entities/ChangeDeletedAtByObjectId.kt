/*
 * Pairs an object id and table name with a deletion time that may be null.
 */
package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

data class ChangeDeletedAtByObjectId(
    val objectId: String,
    val tableName: String,
    val deletedAt: LocalDateTime?
)
