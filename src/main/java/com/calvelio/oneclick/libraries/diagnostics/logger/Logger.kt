/*
 * Lifecycle contract: begin before the work, then end or end(error) once it finishes.
 */
package com.calvelio.oneclick.libraries.diagnostics.logger

interface Logger {
    fun begin()
    fun end()
    fun end(error: Throwable)
}
