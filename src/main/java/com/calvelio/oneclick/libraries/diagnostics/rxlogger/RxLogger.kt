/*
 * Callbacks that mirror a subscription's lifecycle: onSubscribe at the start, then onComplete or
 * onError at the end.
 */
package com.calvelio.oneclick.libraries.diagnostics.rxlogger

interface RxLogger {

    fun onSubscribe()
    fun onComplete()
    fun onError(error: Throwable)
}
