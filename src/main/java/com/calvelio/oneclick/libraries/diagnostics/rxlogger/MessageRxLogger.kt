/*
 * Writes one Timber line per Rx callback at the configured priority, prefixing the message with
 * BEGIN, END or ERROR and attaching the throwable only on error.
 */
package com.calvelio.oneclick.libraries.diagnostics.rxlogger

import timber.log.Timber

class MessageRxLogger(
    private val mPriority: Int,
    private val mTag: String,
    private val mMessage: String
) : RxLogger {

    override fun onSubscribe() {
        log("BEGIN $mMessage", null)
    }

    override fun onComplete() {
        log("END $mMessage", null)
    }

    override fun onError(error: Throwable) {
        log("ERROR $mMessage", error)
    }

    private fun log(message: String, error: Throwable?) {
        Timber.tag(mTag).log(mPriority, error, message)
    }

}
