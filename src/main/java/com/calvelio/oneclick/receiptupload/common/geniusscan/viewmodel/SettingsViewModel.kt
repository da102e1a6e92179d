/*
 * Fetches the receipt-upload user settings once and exposes the add-page never-show-again flag
 * through a one-time dialog store, so dialogs can read, observe and set it.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

import com.calvelio.oneclick.common.ui.compose.dialog.OneTimeDialogDataStore
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.receiptupload.common.geniusscan.settings.ReceiptUploadUserSettings

import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val settingsProvider: SettingsProvider,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException at construction if the provider returns any other
     * settings type.
     */
    val userSettings = settingsProvider.getSettings(ReceiptUploadUserSettings::class) as ReceiptUploadUserSettings

    /**
     * Created on first access and then reused; every call goes straight to userSettings.
     */
    val addPageOneTimeDialogDataStore: OneTimeDialogDataStore by lazy {
        object : OneTimeDialogDataStore {
            override suspend fun getNeverShowAgain() = userSettings.getNeverShowAgainAddPage()

            override fun neverShowAgainFlow() = userSettings.neverShowAgainAddPageFlow(false)

            override suspend fun setNeverShowAgain(value: Boolean) {
                userSettings.setNeverShowAgainAddPage(value)
            }
        }
    }
}
