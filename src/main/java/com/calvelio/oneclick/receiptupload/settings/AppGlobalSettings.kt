/*
 * Stores two app-wide settings, an identity-login flag and an identity base URL, in a Preferences
 * DataStore. Each setting has a Flow that applies a caller-given fallback when the key is absent,
 * a suspend setter that edits the store, and a suspend getter that reads only the first snapshot.
 */
package com.calvelio.oneclick.receiptupload.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.calvelio.oneclick.core.runtime.settings.GlobalSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
class AppGlobalSettings @Inject constructor(private val dataStore: DataStore<Preferences>) :
    GlobalSettings {

    fun useIdentityLoginFlow(initialValue: Boolean): Flow<Boolean> =
        dataStore.data.map { it[useIdentityLoginKey] ?: initialValue }

    suspend fun setUseIdentityLogin(value: Boolean) {
        dataStore.edit { it[useIdentityLoginKey] = value }
    }

    /**
     * Returns null both when the flag was never set and when the read throws; the error is logged,
     * not rethrown.
     */
    suspend fun getUseIdentityLogin(): Boolean? =
        runCatching { dataStore.data.first()[useIdentityLoginKey] }
            .onFailure { Timber.tag(TAG).e(it) }
            .getOrNull()

    /**
     * The fallback is applied to each emission, so after the key is removed the flow emits
     * initialValue again.
     */
    fun identityBaseUrlFlow(initialValue: String?): Flow<String?> =
        dataStore.data.map { it[identityBaseUrlKey] ?: initialValue }

    suspend fun setIdentityBaseUrl(value: String?) {
        dataStore.edit {
            // A null value deletes the key instead of storing anything.
            value?.let { baseUrl -> it[identityBaseUrlKey] = baseUrl }
                ?: it.remove(identityBaseUrlKey)
        }
    }

    suspend fun getIdentityBaseUrl(): String? =
        runCatching { dataStore.data.first()[identityBaseUrlKey] }
            .onFailure { Timber.tag(TAG).e(it) }
            .getOrNull()

    /**
     * These strings identify the saved entries, so renaming them leaves existing values unread.
     */
    private val useIdentityLoginKey = booleanPreferencesKey("key_use_identity_login")
    private val identityBaseUrlKey = stringPreferencesKey("key_identity_base_url")

    companion object {
        private const val TAG = "AppGlobalSettings"
    }
}
