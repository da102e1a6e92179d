/*
 * Measures the wall-clock duration of an operation and hands it to subclass hooks. The Rx
 * callbacks map onto begin and end, which can also be called directly. begin must run first to
 * record startTime, and dispatchEnd then picks the success or error logEnd overload.
 */
package com.calvelio.oneclick.libraries.diagnostics

import java.util.Date
import java.util.GregorianCalendar

abstract class PerformanceLogger : RxLogger {

    private var startTime: Date? = null

    override fun onSubscribe() {
        begin()
    }

    override fun onComplete() {
        end()
    }

    override fun onError(error: Throwable) {
        end(error)
    }

    protected abstract fun logBegin(startTime: Date)
    protected abstract fun logEnd(startTime: Date, endTime: Date, performance: Long)
    protected abstract fun logEnd(startTime: Date, endTime: Date, performance: Long, error: Throwable)

    fun begin() {
        val date = GregorianCalendar.getInstance().time
        startTime = date
        logBegin(date)
    }

    fun end() {
        dispatchEnd(null)
    }

    fun end(error: Throwable) {
        dispatchEnd(error)
    }

    private fun dispatchEnd(error: Throwable?) {
        val endDate = GregorianCalendar.getInstance().time
        // Without a prior begin, the start falls back to the end time, so performance is 0. For
        // example, begin at 1000 ms and end at 1250 ms gives 250.
        val startDate = startTime ?: endDate
        val performance = endDate.time - startDate.time

        if (error == null) {
            logEnd(startDate, endDate, performance)
        } else {
            logEnd(startDate, endDate, performance, error)
        }
    }
}
