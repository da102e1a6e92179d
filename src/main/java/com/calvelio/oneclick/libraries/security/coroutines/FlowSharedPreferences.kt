package com.calvelio.oneclick.libraries.security.coroutines

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.CoroutineContext

/**
 * Wraps SharedPreferences so single values can be observed as flows; commits run on
 * coroutineContext.
 */
class FlowSharedPreferences(
    private val sharedPreferences: SharedPreferences,
    private val coroutineContext: CoroutineContext,
) {

    /**
     * Emits the key of every change while collected; null when the preferences were cleared.
     */
    private val keyFlow: Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> trySend(key) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun getNullableString(key: String, defaultValue: String? = null): Preference<String?> =
        NullableStringPreference(key, keyFlow, sharedPreferences, coroutineContext, defaultValue)
}
