/*
 * Runs a suspending block between begin and end. Any Throwable, including one thrown by end()
 * itself, is passed to end(error) and rethrown.
 */
package com.calvelio.oneclick.libraries.diagnostics.logger

suspend fun <T> Logger.log(block: suspend () -> T): T {
    begin()
    return try {
        block().also { end() }
    } catch (throwable: Throwable) {
        end(throwable)
        throw throwable
    }
}
