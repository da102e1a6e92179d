/*
 * Pairs a record id with an optional creation time and creator, both null by default.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

import java.time.LocalDateTime

data class ChangeServerCreated(
    val id: String,
    var createdAt: LocalDateTime? = null,
    var createdBy: String? = null,
)
