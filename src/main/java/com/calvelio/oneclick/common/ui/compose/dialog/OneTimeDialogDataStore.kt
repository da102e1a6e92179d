/*
 * Defines storage for a dialog's never-show-again flag, which can be read once, observed as a flow
 * or written.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import kotlinx.coroutines.flow.Flow

interface OneTimeDialogDataStore {
    suspend fun getNeverShowAgain(): Boolean?

    fun neverShowAgainFlow(): Flow<Boolean>

    suspend fun setNeverShowAgain(value: Boolean)
}
