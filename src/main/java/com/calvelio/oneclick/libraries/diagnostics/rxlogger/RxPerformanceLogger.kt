/*
 * Routes the Rx callbacks into begin and end. These time the work with the wall clock and pass the
 * start time, end time and elapsed milliseconds to the subclass's logBegin and logEnd hooks,
 * picking the error overload when a throwable is present.
 */
package com.calvelio.oneclick.libraries.diagnostics.rxlogger

abstract class RxPerformanceLogger : RxLogger {

    /**
     * Null until begin runs and never reset, so repeated end calls all measure from the same
     * start.
     */
    private var startTime: Long? = null

    override fun onSubscribe() {
        begin()
    }

    override fun onComplete() {
        end()
    }

    override fun onError(error: Throwable) {
        end(error)
    }

    /**
     * begin and both end overloads are public, so timing can also be driven directly without the
     * Rx callbacks.
     */
    fun begin() {
        val currentTimeMillis = System.currentTimeMillis()

        startTime = currentTimeMillis
        logBegin(currentTimeMillis)
    }

    fun end() {
        dispatchEnd(null)
    }

    fun end(error: Throwable) {
        dispatchEnd(error)
    }

    private fun dispatchEnd(error: Throwable?) {
        val endTime = System.currentTimeMillis()
        // Without a prior begin, the end time is used as the start, which makes performance 0.
        val beginTime = startTime ?: endTime
        val performance = endTime - beginTime
        if (error == null) {
            logEnd(beginTime, endTime, performance)
        } else {
            logEnd(beginTime, endTime, performance, error)
        }
    }

    protected abstract fun logBegin(startTime: Long)

    protected abstract fun logEnd(startTime: Long, endTime: Long, performance: Long)

    protected abstract fun logEnd(
        startTime: Long, endTime: Long, performance: Long,
        error: Throwable
    )

}
