/*
 * Stores the auto-capture switch as a boolean in a Preferences DataStore. It is exposed as a flow
 * with a caller-supplied fallback, a suspending write, and a one-shot read that yields null when
 * the value is absent or the read fails.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.calvelio.oneclick.common.geniusscan.settings.ScanReceiptGlobalSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
internal class ReceiptUploadGlobalSettings @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : ScanReceiptGlobalSettings {

    private val autoCaptureEnabledKey: Preferences.Key<Boolean> =
        booleanPreferencesKey("key_auto_capture_enabled")

    /**
     * Emits again whenever the store changes. Until a value has been written, each emission
     * carries initialValue, so passing false yields false.
     */
    override fun autoCaptureEnabledFlow(initialValue: Boolean): Flow<Boolean> =
        dataStore.data.map { prefs -> prefs[autoCaptureEnabledKey] ?: initialValue }

    /**
     * edit applies the change as an atomic transaction and suspends until it has been persisted.
     */
    override suspend fun setAutoCaptureEnabled(value: Boolean) {
        dataStore.edit { preferences -> preferences[autoCaptureEnabledKey] = value }
    }

    // Returns null when the value is unset or reading the store fails.
    override suspend fun getAutoCaptureEnabled(): Boolean? =
        runCatching { dataStore.data.first()[autoCaptureEnabledKey] }
            .onFailure { throwable -> Timber.tag(TAG).e(throwable) }
            .getOrNull()

    companion object {
        // Log tag for the failure logging in getAutoCaptureEnabled.
        private const val TAG: String = "ReceiptUploadGlobalSettings"
    }
}
