/*
 * Writes plain Timber lines at a fixed priority and tag around a timed operation. It writes a
 * BEGIN line when the operation starts, then an END or ERROR line when it finishes, with the
 * throwable attached on failure. Start and end times come from PerformanceLogger.
 */
package com.calvelio.oneclick.libraries.diagnostics

import java.util.Date

import timber.log.Timber

class MessagePerformanceLogger(
    private val priority: Int,
    private val tag: String,
    private val message: String
) : PerformanceLogger() {

    private val formatProvider = PerformanceFormatProvider()

    override fun logBegin(startTime: Date) {
        Timber.tag(tag).log(priority, "BEGIN $message")
    }

    override fun logEnd(startTime: Date, endTime: Date, performance: Long) {
        log(performance, null)
    }

    override fun logEnd(startTime: Date, endTime: Date, performance: Long, error: Throwable) {
        log(performance, error)
    }

    private fun log(performance: Long, error: Throwable?) {
        var finalMessage = if (error != null) "ERROR $message" else "END $message"
        if (error != null) {
            finalMessage += " TIMING: ${formatProvider.format(performance)}"
        }
        Timber.tag(tag).log(priority, error, finalMessage)
    }
}
