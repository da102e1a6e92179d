/*
 * Stores one boolean flag under a single key in an injected Preferences DataStore, written through
 * edit and read either as a Flow of changes or as a one-off snapshot.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.calvelio.oneclick.core.runtime.settings.UserSettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
class ReceiptUploadUserSettings @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : UserSettings {

    private val neverShowAgainAddPageKey = booleanPreferencesKey("key_never_show_again_add_page")

    /**
     * Deleting the key, not writing false, makes readers fall back to their defaults.
     */
    override suspend fun removeAll() {
        dataStore.edit {
            it.remove(neverShowAgainAddPageKey)
        }
    }

    fun neverShowAgainAddPageFlow(initialValue: Boolean): Flow<Boolean> =
        dataStore.data.map {
            // An absent key yields the caller's initialValue.
            it[neverShowAgainAddPageKey] ?: initialValue
        }

    suspend fun setNeverShowAgainAddPage(value: Boolean) {
        dataStore.edit {
            it[neverShowAgainAddPageKey] = value
        }
    }

    /**
     * Null means either an unset key or a failed read, which is logged rather than thrown.
     */
    suspend fun getNeverShowAgainAddPage(): Boolean? =
        runCatching {
            dataStore.data.first()[neverShowAgainAddPageKey]
        }.onFailure {
            Timber.tag(TAG).e(it)
        }.getOrNull()

    companion object {
        private const val TAG = "ReceiptUploadUserSettings"
    }
}
