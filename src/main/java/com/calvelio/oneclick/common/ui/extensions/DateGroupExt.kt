/*
 * Turns DateGroup values into display strings and places a timestamp into one of the DateGroup
 * periods it is given.
 */
package com.calvelio.oneclick.common.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.core.datasource.common.domain.model.LocalDateTimePeriod

import java.time.LocalDateTime

/**
 * This `when` expression has no else branch, so a new DateGroup value must get a branch here or
 * the code will not compile.
 */
fun DateGroup.uiStringRes(): Int = when (this) {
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
 * This is Composable because stringResource reads the resources of the current composition.
 */
@Composable
fun DateGroup.uiString(): String {
    return stringResource(id = uiStringRes())
}

/**
 * Returns null for a null time and also when no period contains the time.
 */
fun LocalDateTime?.toDateGroup(utcDatePeriodMap: Map<DateGroup, LocalDateTimePeriod>): DateGroup? {
    if (this == null) {
        return null
    }
    val now = this

    // The last period containing the time wins
    var result: DateGroup? = null

    for (it in utcDatePeriodMap) {
        val dateGroup = it.key
        val period = it.value
        // Both bounds are inclusive, so a time equal to start or end matches. When periods
        // overlap, the group iterated last in the map's order wins. For example, if both Today and
        // Friday contain the time, the group that comes later replaces the earlier one.
        if (!period.start.isAfter(now) && !period.end.isBefore(now)) {
            result = dateGroup
        }
    }

    return result
}
