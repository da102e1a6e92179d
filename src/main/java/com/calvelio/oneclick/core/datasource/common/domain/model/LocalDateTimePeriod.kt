/*
 * Holds a start and end date-time; MAX spans LocalDateTime.MIN through LocalDateTime.MAX.
 */
package com.calvelio.oneclick.core.datasource.common.domain.model

import java.time.LocalDateTime

data class LocalDateTimePeriod(val start: LocalDateTime, val end: LocalDateTime) {
    companion object {
        val MAX = LocalDateTimePeriod(LocalDateTime.MIN, LocalDateTime.MAX)
    }
}
