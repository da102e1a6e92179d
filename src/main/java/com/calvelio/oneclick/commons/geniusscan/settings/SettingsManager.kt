/*
 * Stores the auto-capture flag in a Preferences DataStore file named "receipt_settings". The flag
 * can be read as a Flow that falls back to a caller default, written with a suspending edit, or
 * read once as a nullable value. All three paths share the same dataStore extension and key.
 * removeAll leaves stored values in place.
 */
package com.calvelio.oneclick.commons.geniusscan.settings

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.calvelio.oneclick.core.runtime.settings.UserSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Manager of user's settings.
 */
@Singleton
internal class SettingsManager @Inject constructor(private val applicationContext: Context) : UserSettings {

    companion object {
        private const val TAG = "SettingsManager"
    }

    /**
     * Extension delegate declared on Context but read only through applicationContext; the store
     * is created lazily on first access.
     */
    private val Context.dataStore by preferencesDataStore(name = "receipt_settings")

    private val autoCaptureEnabledKey = PreferencesKeys.booleanKey("key_auto_capture_enabled")

    /**
     * Emits again on every store change and applies the fallback to each emission, so an unset key
     * yields initialValue, never null.
     */
    fun autoCaptureEnabledFlow(initialValue: Boolean): Flow<Boolean> =
        applicationContext.dataStore.data
            .map { preferences ->
                preferences[autoCaptureEnabledKey] ?: initialValue
            }

    suspend fun setAutoCaptureEnabled(value: Boolean) {
        applicationContext.dataStore.edit { prefs ->
            prefs[autoCaptureEnabledKey] = value
        }
    }

    /**
     * Takes a single snapshot; null covers both a key never written and a failed read, so callers
     * cannot tell the two apart.
     */
    suspend fun getAutoCaptureEnabled(): Boolean? {
        return try {
            applicationContext.dataStore.data
                .first()[autoCaptureEnabledKey] // may be null if not been set
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
            null
        }
    }

    override suspend fun removeAll() {
        // Not supported.
    }
}
