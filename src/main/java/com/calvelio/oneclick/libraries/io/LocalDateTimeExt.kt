package com.calvelio.oneclick.libraries.io

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import java.util.Locale

/**
 * Converts a [LocalDateTime] to a filename suitable format yyyyMMdd_HHmmss
 */
fun LocalDateTime.toFilename(): String {
    // The value is read as UTC and shown in the device zone, so 10:00 becomes 12:00 at UTC+2.
    return toInstant(ZoneOffset.UTC)
        .atZone(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss", Locale.ROOT))
}
