package com.calvelio.oneclick.libraries.diagnostics

/**
 * Callbacks a stream reports to: subscription, then completion or error.
 */
interface RxLogger {
    fun onSubscribe()
    fun onComplete()
    fun onError(error: Throwable)
}
