/*
 * Exposes the identity login switch and the identity base URL from the app-global settings as
 * flows for the settings screen. Changes are written back through coroutines launched in
 * viewModelScope, so they are tied to this view model's lifetime.
 */
package com.calvelio.oneclick.receiptupload.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class AppSettingsViewModel
    @Inject
    constructor(
        private val settingsProvider: SettingsProvider,
        application: Application,
        private val savedStateHandle: SavedStateHandle,
    ) : AndroidViewModel(application) {
        // The cast throws a ClassCastException while the view model is being built if the provider
        // returns some other settings type.
        private val appSettings = settingsProvider.getSettings(AppGlobalSettings::class) as AppGlobalSettings

        val useIdentityLoginFlow: Flow<Boolean> = appSettings.useIdentityLoginFlow(initialValue = false)

        // The initial value is null, matching the nullable value that setIdentityBaseUrl also
        // accepts.
        val identityBaseUrlFlow: Flow<String?> = appSettings.identityBaseUrlFlow(initialValue = null)

        // The call returns at once without waiting for the write, and the caller gets no result or
        // error back.
        fun setUseIdentityLogin(value: Boolean) {
            viewModelScope.launch {
                appSettings.setUseIdentityLogin(value)
            }
        }

        fun setIdentityBaseUrl(value: String?) {
            viewModelScope.launch {
                appSettings.setIdentityBaseUrl(value)
            }
        }

        companion object {
            private const val TAG = "AppSettingsViewModel"
        }
    }
