package com.calvelio.oneclick.core.utils

import `j$`.time.LocalDateTime
import `j$`.time.ZoneId
import `j$`.time.ZonedDateTime

object DateTimeUtils {

    fun max(vararg dates: LocalDateTime?): LocalDateTime? {
        return dates.filterNotNull().maxOrNull()
    }

    fun getTimestamp(): LocalDateTime = ZonedDateTime.now(ZoneId.of("UTC")).toLocalDateTime()

}
