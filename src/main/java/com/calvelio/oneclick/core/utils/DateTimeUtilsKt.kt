/*
 * Adds an inclusive before-or-equal comparison for LocalDateTime values.
 */
package com.calvelio.oneclick.core.utils

import java.time.LocalDateTime

fun LocalDateTime.isBeforeOrEqual(other: LocalDateTime) : Boolean {
    return this.isEqual(other) || this.isBefore(other)
}
