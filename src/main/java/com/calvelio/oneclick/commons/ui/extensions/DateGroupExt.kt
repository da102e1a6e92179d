package com.calvelio.oneclick.commons.ui.extensions

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.commons.ui.R
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.core.datasource.common.domain.model.LocalDateTimePeriod
import java.time.LocalDateTime

/**
 * Maps every DateGroup to its label resource. The when is an exhaustive expression, so a new
 * DateGroup value won't compile until it is mapped here.
 */
@StringRes
fun DateGroup.uiStringRes(): Int =
    when (this) {
        DateGroup.Today -> R.string.dateFilter_option_today
        DateGroup.Yesterday -> R.string.dateFilter_option_yesterday
        DateGroup.Friday -> R.string.dateFilter_option_friday
        DateGroup.Thursday -> R.string.dateFilter_option_thursday
        DateGroup.Wednesday -> R.string.dateFilter_option_wednesday
        DateGroup.Tuesday -> R.string.dateFilter_option_tuesday
        DateGroup.Monday -> R.string.dateFilter_option_monday
        DateGroup.LastWeek -> R.string.dateFilter_option_lastWeek
        DateGroup.SecondLastWeek -> R.string.dateFilter_option_twoWeeksAgo
        DateGroup.BeforeSecondLastWeek -> R.string.dateFilter_option_threeWeeksAgo
        DateGroup.LastMonth -> R.string.dateFilter_option_lastMonth
        DateGroup.LongTimeAgo -> R.string.dateFilter_option_older
    }

/**
 * Must be called from composition, because stringResource reads resources from the current
 * composition.
 */
@Composable
fun DateGroup.uiString(): String = stringResource(id = uiStringRes())

/**
 * Returns the predefined "date group" of this date, determined by comparing it to the periods in [utcDatePeriodMap]
 * (both bounds inclusive). If several periods match, the last one in map order wins.
 * Returns null if this date is null or doesn't fit any period.
 */
fun LocalDateTime?.toDateGroup(utcDatePeriodMap: Map<DateGroup, LocalDateTimePeriod>): DateGroup? {
    var group: DateGroup? = null
    if (this == null) {
        return null
    }
    // Map iteration order decides which overlapping period wins. mapOf keeps insertion order, so
    // list broader periods first if narrower ones should win.
    for ((key, value) in utcDatePeriodMap) {
        if (!value.start.isAfter(this) && !value.end.isBefore(this)) {
            group = key
        }
    }
    return group
}
