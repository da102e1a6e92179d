/*
 * Backs one String key in SharedPreferences. Reads and both write paths go straight to the store,
 * and change notification comes from the key flow handed to the base class. The class keeps no
 * value of its own, so each get reads the store again.
 */
package com.calvelio.oneclick.libraries.security.coroutines

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * A String preference; writing null removes the key.
 */
internal class NullableStringPreference(
    key: String,
    keyFlow: Flow<String?>,
    private val sharedPreferences: SharedPreferences,
    private val coroutineContext: CoroutineContext,
    private val defaultValue: String?,
) : BasePreference<String?>(key, keyFlow) {

    /**
     * Returns defaultValue only when the key is absent.
     */
    override fun get(): String? = sharedPreferences.getString(key, defaultValue)

    /**
     * Editor.apply queues the disk write and returns at once, so nothing tells the caller whether
     * it failed.
     */
    override fun set(value: String?) = sharedPreferences.edit().putString(key, value).apply()

    /**
     * The call switches to the injected context because commit blocks until the write reaches
     * disk.
     */
    override suspend fun setAndCommit(value: String?): Boolean = withContext(coroutineContext) {
        sharedPreferences.edit().putString(key, value).commit()
    }
}
