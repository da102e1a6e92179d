/*
 * Writes BEGIN, END or ERROR lines for an Rx stream to Timber under a fixed tag and priority,
 * attaching the throwable only on error, with no timing measured.
 */
package com.calvelio.oneclick.libraries.diagnostics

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

    private fun log(message: String, throwable: Throwable?) {
        Timber.tag(mTag).log(mPriority, throwable, message)
    }
}
