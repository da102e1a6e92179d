/*
 * Times an Rx subscription through RxPerformanceLogger and reports it as one event at the end,
 * with nothing logged on subscribe. Completion adds a formatted timing entry and then a success
 * result. An error adds only the error result, and both paths send the properties to
 * TimberUtil.event.
 */
package com.calvelio.oneclick.libraries.diagnostics.rxlogger

import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.PerformanceFormatProvider
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil

class EventRxPerformanceLogger(
    private val tag: String,
    private val name: String,
    eventProperties: EventProperties? = null,
    private val formatProvider: PerformanceFormatProvider = PerformanceFormatProvider()
) : RxPerformanceLogger() {

    private val properties = eventProperties ?: EventProperties()

    override fun logBegin(startTime: Long) {
        // no logging on begin for event performance
    }

    override fun logEnd(startTime: Long, endTime: Long, performance: Long) {
        // The success result is recorded on the value returned by add, after the timing entry.
        addPerformanceProperty(performance)
            .addSuccessResult()
        log()
    }

    override fun logEnd(startTime: Long, endTime: Long, performance: Long, error: Throwable) {
        properties.addErrorResult(error)
        log()
    }

    private fun log() = TimberUtil.event(tag, name, properties)

    private fun addPerformanceProperty(performance: Long) = properties.add(
        "timing", formatProvider.format(performance)
    )

}
