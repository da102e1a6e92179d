/*
 * Reads and writes nullable enums and java.time dates to a Parcel, and each read must mirror its
 * write in order. Enums are stored as their ordinal, with -1 for null. Dates go through
 * writeNullable, which writes a 1 or 0 marker and then the value as epoch milliseconds in UTC.
 */
package com.calvelio.oneclick.libraries.architecture.extension

import android.os.Parcel
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

inline fun <reified T : Enum<T>> Parcel.writeEnum(value: T?) {
    writeInt(value?.ordinal ?: -1)
}

inline fun <reified T : Enum<T>> Parcel.readEnum(): T? {
    val ordinal = readInt()
    return if (ordinal >= 0) enumValues<T>()[ordinal] else null
}

inline fun <T : Any> Parcel.readNullable(reader: () -> T) =
    if (readInt() != 0) reader() else null

inline fun <T : Any> Parcel.writeNullable(value: T?, writer: (T) -> Unit) {
    if (value != null) {
        writeInt(1)
        writer(value)
    } else {
        writeInt(0)
    }
}

fun Parcel.readDate(): LocalDate? =
    readNullable { Instant.ofEpochMilli(readLong()) }
        ?.atZone(ZoneId.of("UTC"))
        ?.toLocalDate()

fun Parcel.writeDate(value: LocalDate?) {
    writeNullable(value) {
        // The LocalDate is taken at UTC midnight, so 1970-01-02 is written as 86400000, which
        // readDate turns back into the same date.
        writeLong(
            value!!.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli()
        )
    }
}

fun Parcel.readDateTime(): LocalDateTime? =
    readNullable { Instant.ofEpochMilli(readLong()) }
        ?.atZone(ZoneId.of("UTC"))
        ?.toLocalDateTime()

fun Parcel.writeDateTime(value: LocalDateTime?) {
    writeNullable(value) {
        writeLong(
            value!!.atZone(ZoneId.of("UTC")).toInstant().toEpochMilli()
        )
    }
}
