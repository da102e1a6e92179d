package com.calvelio.oneclick.commons.ui.compose

import kotlinx.coroutines.flow.Flow

/**
 * The flow keeps emitting as the value changes; getNeverShowAgain reads it once.
 */
interface OneTimeDialogDataStore {
    /**
     * Observe the current value
     */
    fun neverShowAgainFlow(): Flow<Boolean>

    /**
     * Store the given value
     */
    fun setNeverShowAgain(value: Boolean)

    /**
     * Read the current value
     */
    suspend fun getNeverShowAgain(): Boolean
}
