/*
 * Limits which days a Material date picker allows by checking each epoch-millisecond value against
 * an optional lower and upper bound. Instances come from the companion's create overloads, which
 * turn LocalDate or LocalDateTime limits into epoch millis. asCalendarConstraints wraps an
 * instance for the picker. As a Parcelable it writes the two bounds and reads them back in the
 * same fixed order, min before max.
 */
package com.calvelio.oneclick.libraries.ui.compose.datetime

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import com.calvelio.oneclick.libraries.ui.extensions.toLocalDateTime
import com.calvelio.oneclick.libraries.ui.extensions.utcToSystemDateTime
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * This class is heavily linked to M2 DatePicker.
 */
class LocalDateTimeValidator private constructor(
    private val minTime: Long?,
    private val maxTime: Long?
) : CalendarConstraints.DateValidator {

    /**
     * Reads min and then max, matching writeToParcel. A stored null comes back as null through the
     * safe cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    fun asCalendarConstraints() = CalendarConstraints.Builder().setValidator(this).build()

    /**
     * Both bounds are inclusive and a null bound is open. With minTime 100 and maxTime 200, dates
     * 100 and 200 pass, while 99 and 201 fail.
     */
    override fun isValid(date: Long) =
        (minTime == null || date >= minTime) && (maxTime == null || date <= maxTime)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(minTime)
        parcel.writeValue(maxTime)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LocalDateTimeValidator> {

        /**
         * Unlike the LocalDate overload, these limits go through utcToSystemDateTime before their
         * instant is taken, not through a fixed UTC zone.
         */
        fun create(minDate: LocalDateTime?, maxDate: LocalDateTime?) =
            LocalDateTimeValidator(
                minDate?.utcToSystemDateTime()?.toInstant()?.toEpochMilli(),
                maxDate?.utcToSystemDateTime()?.toInstant()?.toEpochMilli()
            )

        /**
         * Dates are placed in UTC, as the picker reports days, before becoming epoch millis.
         */
        fun create(minDate: LocalDate?, maxDate: LocalDate?) =
            LocalDateTimeValidator(
                minDate?.toLocalDateTime()?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli(),
                maxDate?.toLocalDateTime()?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
            )

        override fun createFromParcel(parcel: Parcel) = LocalDateTimeValidator(parcel)

        override fun newArray(size: Int): Array<LocalDateTimeValidator?> = arrayOfNulls(size)
    }
}
