/*
 * Exposes the add-page "never show again" setting to a one-time dialog through an
 * OneTimeDialogDataStore adapter. Its reads go straight to SettingsManager, and its writes run in
 * viewModelScope.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.commons.ui.compose.OneTimeDialogDataStore
import com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val settingsManager: SettingsManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * Built once on first access, so every caller shares the same adapter instance.
     */
    val addPageOneTimeDialogDataStore: OneTimeDialogDataStore by lazy {
        object : OneTimeDialogDataStore {
            override suspend fun getNeverShowAgain(): Boolean = settingsManager.getNeverShowAgainAddPage()

            override fun neverShowAgainFlow(): Flow<Boolean> = settingsManager.neverShowAgainAddPageFlow(false)

            override fun setNeverShowAgain(value: Boolean) {
                // setNeverShowAgain cannot suspend, so the write is launched in viewModelScope. It
                // returns before the value is stored, and the write is cancelled if the view model
                // is cleared.
                viewModelScope.launch {
                    settingsManager.setNeverShowAgainAddPage(value)
                }
            }
        }
    }
}
