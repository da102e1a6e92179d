/*
 * Hands the receipt-upload global settings to UI code and adapts its notification-permission flag
 * to the RequestOncePermissionDataStore interface, so permission handling can read, observe and
 * persist the never-ask-again choice.
 */
package com.calvelio.oneclick.receiptupload.settings.global

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.libraries.ui.compose.RequestOncePermissionDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ReceiptUploadGlobalSettingsViewModel @Inject constructor(
    private val settingsProvider: SettingsProvider,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException when the ViewModel is built if the provider returns any
     * other type for this class.
     */
    val globalSettings: ReceiptUploadGlobalSettings =
        settingsProvider.getSettings(ReceiptUploadGlobalSettings::class) as ReceiptUploadGlobalSettings


    val notificationPermissionRequestStore: RequestOncePermissionDataStore by lazy {
        object : RequestOncePermissionDataStore {

            override suspend fun getNeverAskAgain(): Boolean? {
                // Returns null both when the flag was never stored and when the read failed,
                // unlike the flow below.
                return globalSettings.getNeverAskAgainNotificationPermission()
            }

            override fun neverAskAgainFlow(): Flow<Boolean> {
                // With the false default, the permission counts as still askable until a value is
                // stored.
                return globalSettings.neverAskAgainNotificationPermissionFlow(false)
            }

            override suspend fun setNeverAskAgain(value: Boolean) {
                globalSettings.setNeverAskAgainNotificationPermission(value)
            }
        }
    }
}
