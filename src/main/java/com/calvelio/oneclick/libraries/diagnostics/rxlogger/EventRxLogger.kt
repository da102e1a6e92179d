/*
 * Rx counterpart of the event logger: onSubscribe logs nothing, while onComplete and onError
 * record a success or error result in the properties and send them to TimberUtil.event.
 */
package com.calvelio.oneclick.libraries.diagnostics.rxlogger

import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil

class EventRxLogger(
    private val tag: String,
    private val name: String,
    eventProperties: EventProperties?
) : RxLogger {

    /**
     * The parameter has no default, so callers pass null to get a fresh instance; a supplied one
     * is updated in place.
     */
    private val properties = eventProperties ?: EventProperties()

    override fun onSubscribe() {
        // no logging on begin for events
    }

    override fun onComplete() {
        properties.addSuccessResult()
        log()
    }

    override fun onError(error: Throwable) {
        properties.addErrorResult(error)
        log()
    }

    private fun log() {
        TimberUtil.event(tag, name, properties)
    }

}
