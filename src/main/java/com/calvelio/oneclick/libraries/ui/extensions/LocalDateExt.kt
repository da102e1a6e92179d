/*
 * Turns a LocalDate into its midnight, either as a plain LocalDateTime or as UTC midnight shifted
 * into the device zone.
 */
package com.calvelio.oneclick.libraries.ui.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

fun LocalDate.toLocalDateTime(): LocalDateTime = this.atStartOfDay()

/**
 * Midnight UTC reads as 02:00 in a UTC+2 zone, but as 19:00 the previous day in UTC-5.
 */
fun LocalDate.utcToSystemDateTime(): ZonedDateTime =
    atStartOfDay().toInstant(ZoneOffset.UTC).atZone(ZoneId.systemDefault())
