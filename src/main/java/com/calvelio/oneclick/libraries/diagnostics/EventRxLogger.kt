/*
 * Reports an Rx stream as one structured event through TimberUtil.event when it completes or
 * fails. The properties get a Success result, or the error and an Error result. Subscribing logs
 * nothing.
 */
package com.calvelio.oneclick.libraries.diagnostics

class EventRxLogger(
    private val tag: String,
    private val name: String,
    eventProperties: EventProperties?
) : RxLogger {

    private val properties: com.calvelio.oneclick.libraries.diagnostics.EventProperties = eventProperties ?: EventProperties()

    override fun onSubscribe() {
        // The event is only logged on completion or error.
    }

    override fun onComplete() {
        properties.addResult(EventPropertyValues.Result.Success)
        log()
    }

    override fun onError(error: Throwable) {
        properties.addError(error).addResult(EventPropertyValues.Result.Error)
        log()
    }

    private fun log() {
        TimberUtil.event(tag, name, properties)
    }
}
