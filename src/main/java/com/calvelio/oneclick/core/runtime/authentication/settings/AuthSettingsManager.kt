/*
 * Stores two authentication settings, an identity-login flag and an identity base URL, in a
 * Preferences DataStore file named "auth_settings". Each setting has three members: a Flow that
 * emits again after every edit and uses a caller-given fallback, a suspend setter, and a suspend
 * one-shot getter that logs errors and returns null. preloadData only triggers the first read of
 * the file ahead of other callers.
 */
package com.calvelio.oneclick.core.runtime.authentication.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
class AuthSettingsManager @Inject constructor(private val applicationContext: Context) {
    /**
     * The delegate is declared inside the class, so each instance gets its own DataStore. The
     * singleton scope keeps that to one object for the file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_settings")

    private val useIdentityLoginKey = booleanPreferencesKey("key_use_identity_login")
    private val identityBaseUrlKey = stringPreferencesKey("key_identity_base_url")

    suspend fun preloadData() {
        applicationContext.dataStore.data.first()
    }

    fun useIdentityLoginFlow(initialValue: Boolean): Flow<Boolean> =
        applicationContext.dataStore.data.map {
            // The fallback applies only while the key is absent, so a stored false is still
            // returned as false.
            it[useIdentityLoginKey] ?: initialValue
        }

    suspend fun setUseIdentityLogin(value: Boolean) {
        applicationContext.dataStore.edit {
            it[useIdentityLoginKey] = value
        }
    }

    suspend fun getUseIdentityLogin(): Boolean? {
        return try {
            // Null here means the key was never set or the read threw. Callers cannot tell these
            // apart.
            applicationContext.dataStore.data.first()[useIdentityLoginKey]
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t)
            null
        }
    }

    fun identityBaseUrlFlow(initialValue: String?): Flow<String?> =
        applicationContext.dataStore.data.map {
            it[identityBaseUrlKey] ?: initialValue
        }

    suspend fun setIdentityBaseUrl(value: String?) {
        applicationContext.dataStore.edit {
            // Passing null removes the key, so identityBaseUrlFlow emits its initialValue
            // afterwards.
            if (value != null) {
                it[identityBaseUrlKey] = value
            } else {
                it.remove(identityBaseUrlKey)
            }
        }
    }

    suspend fun getIdentityBaseUrl(): String? {
        return try {
            applicationContext.dataStore.data.first()[identityBaseUrlKey]
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t)
            null
        }
    }

    companion object {
        private const val TAG = "AuthSettingsManager"
    }
}
