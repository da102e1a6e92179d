/*
 * Writes one Timber line at each lifecycle step at the configured priority, prefixing the message
 * with BEGIN, END or ERROR. Only the error step attaches the throwable.
 */
package com.calvelio.oneclick.libraries.diagnostics.logger

import timber.log.Timber

class MessageLogger(
    private val priority: Int,
    private val tag: String,
    private val message: String
) : Logger {

    override fun begin() {
        log("BEGIN $message", null)
    }

    override fun end() {
        log("END $message", null)
    }

    override fun end(error: Throwable) {
        log("ERROR $message", error)
    }

    private fun log(message: String, error: Throwable?) {
        Timber.tag(tag).log(priority, error, message)
    }

}
