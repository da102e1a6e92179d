package com.calvelio.oneclick.core.database.common

/**
 * Runs a suspending block inside a database transaction.
 */
interface DatabaseExecutor {
    /**
     * Returns the block's result after the surrounding transaction has finished.
     */
    suspend fun <R> withTransaction(block: suspend () -> R): R
}
