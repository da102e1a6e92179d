/*
 * Reports a timed operation as a single structured event through TimberUtil.event once it
 * finishes, never at its start. Timing inherited from PerformanceLogger reaches logEnd, which adds
 * a formatted timing entry and a Success result, or the error and an Error result, to the
 * properties.
 */
package com.calvelio.oneclick.libraries.diagnostics

import java.util.Date

class EventPerformanceLogger(
    private val tag: String,
    private val name: String,
    eventProperties: EventProperties?,
    private val formatProvider: PerformanceFormatProvider = PerformanceFormatProvider()
) : PerformanceLogger() {

    /**
     * Falls back to a new EventProperties when none is passed, so the logging methods never see
     * null.
     */
    private val properties: com.calvelio.oneclick.libraries.diagnostics.EventProperties = eventProperties ?: EventProperties()

    override fun logBegin(startTime: Date) {
        // The event is only logged once the operation ends.
    }

    override fun logEnd(startTime: Date, endTime: Date, performance: Long) {
        addPerformanceProperty(performance).addResult(EventPropertyValues.Result.Success)
        log()
    }

    override fun logEnd(startTime: Date, endTime: Date, performance: Long, error: Throwable) {
        properties.addError(error).addResult(EventPropertyValues.Result.Error)
        log()
    }

    private fun log() {
        TimberUtil.event(tag, name, properties)
    }

    /**
     * Stores the elapsed milliseconds under the key "timing" as text rendered by formatProvider.
     */
    private fun addPerformanceProperty(performance: Long): EventProperties =
        properties.add("timing", formatProvider.format(performance))
}
