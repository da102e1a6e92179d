/*
 * Pairs a record id with a ProcessState and an optional date-time.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

import java.time.LocalDateTime

data class ChangeProcessState(
    val id: String,
    var processState: ProcessState,
    var processDate: LocalDateTime?
)
