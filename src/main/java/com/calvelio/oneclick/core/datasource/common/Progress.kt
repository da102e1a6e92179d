/*
 * Snapshot of a transfer's byte counts and status, with an optional result or error.
 */
package com.calvelio.oneclick.core.datasource.common

import java.time.LocalDateTime
import kotlin.math.roundToInt

data class Progress<T>(
    val totalSize: Long,
    val size: Long,
    val timestamp: LocalDateTime,
    val status: Status,
    val data: T? = null,
    val throwable: Throwable? = null
) {
    enum class Status { InProgress, Done, Error, Canceled }

    /**
     * Whole percent: 1 of 3 bytes gives 33.33, rounded to 33; a zero totalSize yields 0 instead of
     * dividing by zero.
     */
    val progress =
        if (totalSize != 0L) {
            (size.toFloat() / totalSize * 100f).roundToInt()
        } else {
            0
        }
}
