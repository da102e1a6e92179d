/*
 * Formats and converts LocalDateTime values that hold UTC wall time. Most helpers read the value
 * as a UTC instant, shift it into the device's default zone through utcToSystemDateTime, then pass
 * it to DateUtils or a localized DateTimeFormatter. systemToUtcDateTime is the inverse conversion.
 * Each helper with a nullable receiver returns null for a null receiver instead of throwing.
 */
package com.calvelio.oneclick.libraries.ui.extensions

import android.content.Context
import android.text.format.DateUtils
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.WEEK_IN_MILLIS
import androidx.annotation.CheckResult
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Date
import timber.log.Timber

/**
 * The zone shift leaves the epoch millis unchanged, so the span depends only on the UTC instant
 * and the current clock. minResolution sets the smallest unit reported, which is a day by default.
 */
@CheckResult
fun LocalDateTime?.toRelativeTimeSpanString(minResolution: Long = DAY_IN_MILLIS): String? {
    this ?: return null
    return DateUtils.getRelativeTimeSpanString(
        this.toInstant(ZoneOffset.UTC).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
        ZonedDateTime.now().toInstant().toEpochMilli(),
        minResolution
    ).toString()
}

/**
 * Needs a Context for localized text; by default it shows the time of day and switches to an
 * absolute date once the gap reaches a week.
 */
fun LocalDateTime?.toRelativeDateTimeString(
    context: Context,
    minResolution: Long = DAY_IN_MILLIS,
    transitionResolution: Long = WEEK_IN_MILLIS,
    flags: Int = DateUtils.FORMAT_SHOW_TIME
): String? {
    val time = this?.utcToSystemDateTime()?.toInstant()?.toEpochMilli() ?: return null
    ZonedDateTime.now().toInstant().toEpochMilli()
    return DateUtils.getRelativeDateTimeString(context, time, minResolution, transitionResolution,
        flags).toString()
}

fun LocalDateTime?.toMediumDateTimeString(): String? =
    this.toDateTimeString(FormatStyle.MEDIUM, FormatStyle.SHORT)

/**
 * The zoned value is formatted rather than the LocalDateTime, so FULL and LONG time styles, which
 * print a zone, have one available.
 */
@CheckResult
/**@param dateStyle one of [FormatStyle.FULL], [FormatStyle.LONG], [FormatStyle.MEDIUM] or [FormatStyle.SHORT]
 * @param timeStyle one of [FormatStyle.FULL], [FormatStyle.LONG], [FormatStyle.MEDIUM] or [FormatStyle.SHORT]*/
fun LocalDateTime?.toDateTimeString(dateStyle: FormatStyle, timeStyle: FormatStyle): String? {
    val zonedDate = this?.utcToSystemDateTime() ?: return null
    return DateTimeFormatter.ofLocalizedDateTime(dateStyle, timeStyle).format(zonedDate)
}

@CheckResult
fun LocalDateTime?.toMediumDateString(): String? = this.toDateString(FormatStyle.MEDIUM)

@CheckResult
fun LocalDateTime.utcToSystemDateTime(): ZonedDateTime =
    this.toInstant(ZoneOffset.UTC).atZone(ZoneId.systemDefault())

/**
 * In a UTC+2 zone, 14:00 local becomes 12:00 UTC.
 */
@CheckResult
fun LocalDateTime.systemToUtcDateTime(): ZonedDateTime =
    this.atZone(ZoneId.systemDefault()).toInstant().atZone(ZoneOffset.UTC)


@CheckResult
/**@param formatStyle one of [FormatStyle.FULL], [FormatStyle.LONG], [FormatStyle.MEDIUM] or [FormatStyle.SHORT]*/
fun LocalDateTime?.toDateString(formatStyle: FormatStyle): String? {
    val localDate = this?.utcToSystemDateTime() ?: return null
    return DateTimeFormatter.ofLocalizedDate(formatStyle).format(localDate)
}

/**
 * No shift into the device zone happens here, since a Date carries only the instant.
 */
@CheckResult
fun LocalDateTime?.toDate(): Date? {
    this ?: return null
    // Date.from throws IllegalArgumentException when the instant falls outside Date's millisecond
    // range; that case is logged and mapped to null.
    return try {
        Date.from(toInstant(ZoneOffset.UTC))
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        null
    }
}

/**
 * Drops seconds and nanoseconds, so 10:15:42.5 becomes 10:15.
 */
@CheckResult
fun LocalDateTime?.truncatedToMinutes(): LocalDateTime? {
    return this?.truncatedTo(ChronoUnit.MINUTES)
}
