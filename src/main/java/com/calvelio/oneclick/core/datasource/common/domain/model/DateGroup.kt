package com.calvelio.oneclick.core.datasource.common.domain.model

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

import timber.log.Timber

/**
 * keyValue rises from 1 to 12 going from the newest period to the oldest.
 */
enum class DateGroup(val keyValue: Int) {
    Today(1),
    Yesterday(2),
    Friday(3),
    Thursday(4),
    Wednesday(5),
    Tuesday(6),
    Monday(7),
    LastWeek(8),
    SecondLastWeek(9),
    BeforeSecondLastWeek(10),
    LastMonth(11),
    LongTimeAgo(12);

    companion object {
        private const val TAG = "DateGroup"

        /**
         * Creates a map where:
         * - Keys are enum values representing different time periods.
         * - Values are UTC-based DateTime intervals, where:
         *   - The start is the start date.
         *   - The end is the end date.
         *
         * The map is structured as follows:
         * **DateGroup.Today** -> [1 day]
         * **DateGroup.Yesterday** -> [1 day] → falls between WeekEnd and Current Date
         * **DayOfWeek** (Friday, Thursday, Wednesday, etc.) -> [1 day] → Occurs between selected WeekEnd + 1 and Current Date or
         *    between selected WeekEnd and selected WeekEnd + 1
         * **DateGroup.LastWeek** -> [7 days] → Last Week starts on a Monday
         * **DateGroup.SecondLastWeek** -> [7 days] → The week before last week
         * **DateGroup.BeforeSecondLastWeek** -> [7 days] → The week before second last week (always starts 7 days before DateGroup.SecondLastWeek)
         * **DateGroup.LastMonth** -> [Month] → Selected Month before current date
         * **DateGroup.LongTimeAgo** -> [2 dates] → Falls between min and max date
         *
         * **NOTE**:
         * - Weekends do exist and are considered as elapsed days.
         * - Only the last six days (excluding weekends when the current date is a Monday) have specific names (Thursday, Wednesday, etc.).
         *   After the most recent six days, they are grouped under "Last Week" and "Second Last Week".
         */
        fun createUtcDatePeriodMap(): Map<DateGroup, LocalDateTimePeriod> {
            val map = mutableMapOf<DateGroup, LocalDateTimePeriod>()
            // Uses the UTC calendar day, not the device zone, so near midnight today can differ
            // from the local date.
            val nowDate = ZonedDateTime.now(ZoneId.of("UTC")).toLocalDate()

            val todayStartDate = LocalDateTime.of(nowDate, LocalTime.MIN) // 00:00:00.000
            // Every period ends inclusively at the last instant of its final day.
            val todayEndDate = LocalDateTime.of(nowDate, LocalTime.MAX)   // 23:59:59.999

            // Today
            map[Today] = LocalDateTimePeriod(todayStartDate, todayEndDate)

            // Yesterday
            var startDate: LocalDateTime = todayStartDate.minusDays(1)
            var endDate: LocalDateTime = todayEndDate.minusDays(1)

            map[Yesterday] = LocalDateTimePeriod(startDate, endDate)

            // ISO numbering is used: Monday is 1, Sunday is 7.
            val todayDayOfWeek = todayEndDate.dayOfWeek.value
            val yesterdayDayOfWeek = endDate.dayOfWeek.value

            // Last non today week days
            if (todayDayOfWeek > DayOfWeek.TUESDAY.value) {
                // This steps back one day at a time, for example on Saturday: Thursday, Wednesday,
                // Tuesday, Monday.
                for (elapsedDay in yesterdayDayOfWeek - 1 downTo DayOfWeek.MONDAY.value) {
                    val currentDayOfWeek: DayOfWeek = DayOfWeek.of(elapsedDay)

                    val dateGroup: DateGroup? = when (currentDayOfWeek) {
                        DayOfWeek.FRIDAY -> Friday
                        DayOfWeek.THURSDAY -> Thursday
                        DayOfWeek.WEDNESDAY -> Wednesday
                        DayOfWeek.TUESDAY -> Tuesday
                        DayOfWeek.MONDAY -> Monday
                        else -> null
                    }

                    startDate = startDate.minusDays(1)
                    endDate = endDate.minusDays(1)

                    // The assignment yields Unit, so the warning runs only when dateGroup is null.
                    dateGroup?.let { map[dateGroup] = LocalDateTimePeriod(startDate, endDate) } ?: run {
                        Timber.tag(TAG).w("No key found for day id: $elapsedDay")
                    }
                }

                // The start date minus one week
                startDate = startDate.minusDays(7) // Start with last week (last monday)
                // After the loop both dates sit on this week's Monday, so this gives the previous
                // Monday to Sunday.
                endDate = endDate.minusDays(1) // End with previous sunday
            } else {
                // Only Monday is evaluated again, then only specific dates are compared
                if (yesterdayDayOfWeek == DayOfWeek.MONDAY.value) {
                    // Today is Tuesday, so last week is the full Monday to Sunday before
                    // yesterday.
                    startDate = startDate.minusDays(7) // Start with last week (last monday)
                } else {
                    // Today is Monday and yesterday Sunday, so last week runs from Monday to
                    // Saturday.
                    startDate = startDate.minusDays(6) // Start with last monday
                }

                endDate = endDate.minusDays(1)
            }

            map[LastWeek] = LocalDateTimePeriod(startDate, endDate)

            startDate = startDate.minusDays(7) // 1 week before start
            // This is true only when today is Monday: last week ended on Saturday, so 6 days
            // realigns this end to a Sunday.
            if (yesterdayDayOfWeek == DayOfWeek.SUNDAY.value) {
                endDate = endDate.minusDays(6) // Can be Sunday
            } else {
                endDate = endDate.minusDays(7)
            }

            map[SecondLastWeek] = LocalDateTimePeriod(startDate, endDate)

            startDate = startDate.minusDays(7) // 1 week before start
            endDate = endDate.minusDays(7) // 1 week before end

            map[BeforeSecondLastWeek] = LocalDateTimePeriod(startDate, endDate)

            // Last month
            startDate = startDate.minusDays(1) // Fall in last month dates
            endDate = LocalDateTime.of(LocalDate.of(startDate.year, startDate.month, startDate.dayOfMonth), LocalTime.MAX) // 23:59:59:999
            startDate = LocalDateTime.of(LocalDate.of(endDate.year, endDate.month, 1), LocalTime.MIN)  // 00:00:000 first day of that month

            map[LastMonth] = LocalDateTimePeriod(startDate, endDate)

            // Long time ago
            endDate = startDate.minusDays(1)
            endDate = LocalDateTime.of(LocalDate.of(endDate.year, endDate.month, endDate.dayOfMonth), LocalTime.MAX) // 23:59:59:999
            startDate = LocalDateTime.MIN

            map[LongTimeAgo] = LocalDateTimePeriod(startDate, endDate)

            return map
        }
    }
}
