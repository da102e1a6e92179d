/*
 * Stores one boolean flag, whether the notification permission should never be asked for again, in
 * a Preferences DataStore held by a singleton. Callers can observe the flag as a Flow that uses a
 * default they pass in when the key is absent. They can also read a one-shot snapshot that returns
 * null both when the key is unset and when reading fails. Writes go through DataStore's atomic
 * edit.
 */
package com.calvelio.oneclick.receiptupload.settings.global

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.calvelio.oneclick.core.runtime.settings.GlobalSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
class ReceiptUploadGlobalSettings @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : GlobalSettings {

    //region Global settings

    internal val neverAskAgainNotificationPermissionKey = booleanPreferencesKey(
        "key_never_ask_again_notification_permission"
    )

    // region Notification permission settings

    fun neverAskAgainNotificationPermissionFlow(initialValue: Boolean): Flow<Boolean> = dataStore.data.map {
        // Emits again on every DataStore change, so if false is passed the flow gives false until
        // the first write stores a value.
        it[neverAskAgainNotificationPermissionKey] ?: initialValue
    }

    suspend fun setNeverAskAgainNotificationPermission(value: Boolean) {
        dataStore.edit {
            it[neverAskAgainNotificationPermissionKey] = value
        }
    }

    suspend fun getNeverAskAgainNotificationPermission(): Boolean? {
        return try {
            // first() takes only the current snapshot and then completes, so an unwritten key
            // gives null here instead of a default.
            dataStore.data.first()[neverAskAgainNotificationPermissionKey]
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable)
            null
        }
    }

    // endregion

    //endregion

    companion object {
        private const val TAG = "ReceiptUploadGlobalSettings"
    }
}
