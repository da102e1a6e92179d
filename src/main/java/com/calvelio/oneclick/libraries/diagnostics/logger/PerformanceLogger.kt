/*
 * Base class for timed loggers. Begin stamps the wall-clock start and calls logBegin. Each end
 * computes the elapsed milliseconds and calls the matching logEnd overload, so subclasses only
 * supply the three hooks.
 */
package com.calvelio.oneclick.libraries.diagnostics.logger

abstract class PerformanceLogger : Logger {

    /**
     * Null until begin runs and never cleared, so a second end call measures from the same start.
     */
    private var startTime: Long? = null

    override fun begin() {
        val currentTimeMillis = System.currentTimeMillis()

        startTime = currentTimeMillis
        logBegin(currentTimeMillis)
    }

    override fun end() {
        dispatchEnd(null)
    }

    override fun end(error: Throwable) {
        dispatchEnd(error)
    }

    private fun dispatchEnd(error: Throwable?) {
        val endTime = System.currentTimeMillis()
        // If begin never ran, the end time is used as the start, so performance is 0.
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
