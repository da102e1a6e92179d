/*
 * Logs an operation as a single event: begin does nothing, and each end call records a success or
 * error result in the properties before sending them to TimberUtil.event.
 */
package com.calvelio.oneclick.libraries.diagnostics.logger

import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil

class EventLogger(
    private val tag: String,
    private val name: String,
    eventProperties: EventProperties? = null
) : Logger {

    /**
     * A caller's EventProperties is updated in place, so results land in that object; null starts
     * a fresh one.
     */
    private val properties = eventProperties ?: EventProperties()

    override fun begin() {
        // no logging on begin for events
    }

    override fun end() {
        properties.addSuccessResult()
        log()
    }

    override fun end(error: Throwable) {
        properties.addErrorResult(error)
        log()
    }

    private fun log() {
        TimberUtil.event(tag, name, properties)
    }
    
}
