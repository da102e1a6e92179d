package com.calvelio.oneclick.libraries.security

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.calvelio.oneclick.libraries.security.coroutines.FlowSharedPreferences
import com.calvelio.oneclick.libraries.security.coroutines.Preference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Helper class to store secure data in encrypted shared preferences.
 */
@Singleton
class SecureStorage @Inject constructor(
    private val applicationContext: Context,
    private val coroutineContext: CoroutineDispatcher
) {
    private val masterKey: MasterKey
    private val sharedPreferences: SharedPreferences
    private val flowSharedPreferences: FlowSharedPreferences

    init {
        // The key lives in the Android Keystore under the default alias, so any store built with
        // that alias shares it.
        masterKey = MasterKey.Builder(applicationContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Names use deterministic AES-SIV, so the same key always maps to the same stored name and
        // lookups work; values use AES-GCM.
        sharedPreferences = EncryptedSharedPreferences.create(
            applicationContext,
            SHARED_PREFERENCES_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        flowSharedPreferences = FlowSharedPreferences(sharedPreferences, coroutineContext)
    }

    /**
     * Returns a flow that emits the stored value of getString(key) and also every change until the flow is canceled.
     *
     * @param key The name of the preference that the returned object represents.
     * @param defaultValue The value used if no value is persisted with that preference name, otherwise null.
     */
    fun getFlowableString(key: String, defaultValue: String? = null): Preference<String?> {
        return flowSharedPreferences.getNullableString(key, defaultValue)
    }

    /**
     * Retrieve a String value from storage.
     *
     * @param key The name of the preference that the returned object represents.
     * @param defaultValue The value used if no value is persisted with that preference name, otherwise null.
     */
    fun getString(key: String, defaultValue: String? = null): String? {
        // Reads and decrypts on the caller's thread.
        return sharedPreferences.getString(key, defaultValue)
    }

    /**
     * Asynchronously sets the value of the preference to given string and, using commit
     * commit the changes back from this Editor to the SharedPreferences object it is editing.
     * Uses the given CoroutineContext to perform the call.
     *
     * @param key The name of the preference that the returned object represents.
     * @param value The new value of the preference.
     */
    suspend fun setAndCommitString(key: String, value: String? = null) {
        // commit() writes to disk synchronously, so it runs on the injected dispatcher rather than
        // the caller's thread. A null value removes the key.
        withContext(coroutineContext) {
            sharedPreferences.edit().putString(key, value).commit()
        }
    }

    /**
     * Asynchronously removes the value of the preference.
     * Uses the given CoroutineContext to perform the call.
     *
     * @param key The name of the preference that the returned object represents.
     */
    suspend fun removeAndCommitString(key: String) {
        withContext(coroutineContext) {
            // Putting null is equivalent to calling remove(key) on SharedPreferences.
            sharedPreferences.edit().putString(key, null).commit()
        }
    }

    /**
     * Removes a String value from storage.
     *
     * @param key The key of the secure data you want to remove.
     */
    fun removeString(key: String) {
        // apply() updates memory at once and writes to disk in the background, so this does not
        // block and reports no result.
        sharedPreferences.edit().putString(key, null).apply()
    }

    companion object {
        /**
         * Changing this name opens a new, empty file, and values stored under the old name are no
         * longer read.
         */
        private const val SHARED_PREFERENCES_NAME = "OneClickSecureStorage"
        private const val TAG = "SecureStorage"
    }
}
