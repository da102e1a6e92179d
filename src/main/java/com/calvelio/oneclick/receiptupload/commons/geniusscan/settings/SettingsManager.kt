/*
 * Keeps scan-related user preferences in a Preferences DataStore file, here one boolean flag for
 * suppressing the add-page prompt. Callers can observe the flag as a flow, write it, read it once,
 * or wipe every stored key through removeAll.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.calvelio.oneclick.core.runtime.settings.UserSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
class SettingsManager @Inject constructor(
    private val applicationContext: Context
): UserSettings {

    companion object {
        private const val TAG = "SettingsManager"
    }

    /**
     * Every member below reaches storage through this extension on the application context, so all
     * of them share one file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "receiptupload_scan_settings")

    override suspend fun removeAll() {
        applicationContext.dataStore.edit { it.clear() }
    }

    private val neverShowAgainAddPageKey = booleanPreferencesKey("key_never_show_again_add_page")

    fun neverShowAgainAddPageFlow(initialValue: Boolean): Flow<Boolean> {
        val data: Flow<Preferences> = applicationContext.dataStore.data
        // An absent key yields initialValue, and the flow emits again whenever any key in the file
        // changes.
        return data.map { preference -> preference[neverShowAgainAddPageKey] ?: initialValue }
    }

    suspend fun setNeverShowAgainAddPage(value: Boolean) {
        applicationContext.dataStore.edit { it[neverShowAgainAddPageKey] = value }
    }

    /**
     * Returns null both when the flag was never written and when reading fails; cancellation is
     * rethrown so it still propagates.
     */
    suspend fun getNeverShowAgainAddPage(): Boolean? {
        return try {
            val userData = applicationContext.dataStore.data.first()
            userData[neverShowAgainAddPageKey]
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Timber.tag(TAG).e(exception)
            return null
        }
    }
}
