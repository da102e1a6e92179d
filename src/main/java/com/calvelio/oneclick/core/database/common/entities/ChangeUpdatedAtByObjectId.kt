/*
 * Groups an object id and table name with its nullable update timestamp.
 */
package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

data class ChangeUpdatedAtByObjectId(
    val objectId: String,
    val tableName: String,
    val updatedAt: LocalDateTime?,
)
