/*
 * Picks the latest of several optional date-times and gives the current UTC wall-clock time
 * without zone information.
 */
package com.calvelio.oneclick.core.utils

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

object DateTimeUtils {

    /**
     * Nulls are dropped first, so this returns null when no argument is given or every argument is
     * null.
     */
    fun max(vararg dates: LocalDateTime?): LocalDateTime? {
        return dates.filterNotNull().maxOrNull()
    }

    fun getTimestamp(): LocalDateTime = ZonedDateTime.now(ZoneId.of("UTC")).toLocalDateTime()

    /**
     * Property form of [getTimestamp], which callers read as DateTimeUtils.timestamp.
     */
    val timestamp: LocalDateTime
        @JvmName("timestamp") get() = getTimestamp()

}
