/*
 * Times an operation through PerformanceLogger and writes Timber lines at the configured priority:
 * BEGIN at the start, then END or ERROR when it finishes.
 */
package com.calvelio.oneclick.libraries.diagnostics.logger

import com.calvelio.oneclick.libraries.diagnostics.PerformanceFormatProvider

import timber.log.Timber

class MessagePerformanceLogger(
    private val priority: Int,
    private val tag: String,
    private val message: String
) : PerformanceLogger() {

    private val formatProvider = PerformanceFormatProvider()

    override fun logBegin(startTime: Long) {
        Timber.tag(tag).log(priority, "BEGIN $message")
    }

    override fun logEnd(startTime: Long, endTime: Long, performance: Long) {
        log(performance, null)
    }

    override fun logEnd(startTime: Long, endTime: Long, performance: Long, error: Throwable) {
        log(performance, error)
    }

    private fun log(performance: Long, error: Throwable?) {
        // The local message shadows the property of the same name. For a message "load", success
        // logs "END load", while an error logs "ERROR load TIMING: " followed by the formatted
        // duration, so only failures carry the timing.
        var message = if (error != null) "ERROR $message" else "END $message"
        if (error != null) {
            // append the performance timing on error
            message += " TIMING: ${formatProvider.format(performance)}"
        }
        
        Timber.tag(tag).log(priority, error, message)
    }

}
