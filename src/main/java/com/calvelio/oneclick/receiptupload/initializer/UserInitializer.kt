/*
 * Declares a single suspending setup step that takes no arguments.
 */
package com.calvelio.oneclick.receiptupload.initializer

interface UserInitializer {
    suspend fun initialize()
}
