/*
 * Exposes a stored preference as a flow that re-reads the value whenever the key-change flow
 * reports this key or null, starting with an immediate read.
 */
package com.calvelio.oneclick.libraries.security.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal abstract class BasePreference<T>(override val key: String, private val keyFlow: Flow<String?>) : Preference<T> {

    override fun asFlow(): Flow<T> {
        // Emissions for this key or null pass through, and each one becomes a fresh get().
        // Conflate lets a slow collector skip to the newest value.
        return keyFlow
            .filter { it == key || it == null }
            .onStart { emit(START_TRIGGER) }
            .map { get() }
            .conflate()
    }

    companion object {
        /**
         * Emitted after the filter, so it is never matched against the key, and map ignores its
         * content.
         */
        private const val START_TRIGGER = "trigger start"
    }
}
