/*
 * Times an operation through PerformanceLogger and reports it as one event when it ends, with
 * nothing logged at begin. On success a formatted timing entry is added before the success result.
 * On error only the error result is added. Either way the properties then go to TimberUtil.event.
 */
package com.calvelio.oneclick.libraries.diagnostics.logger

import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.PerformanceFormatProvider
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil

class EventPerformanceLogger(
    private val tag: String,
    private val name: String,
    eventProperties: EventProperties? = null,
    private val formatProvider: PerformanceFormatProvider = PerformanceFormatProvider()
) : PerformanceLogger() {

    private val properties = eventProperties ?: EventProperties()

    override fun logBegin(startTime: Long) {
        // no logging on begin for event performance
    }

    override fun logEnd(startTime: Long, endTime: Long, performance: Long) {
        // The success result is recorded on the value that add returns, after the timing entry has
        // been added.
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
