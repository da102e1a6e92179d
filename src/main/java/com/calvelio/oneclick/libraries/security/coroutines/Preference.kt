package com.calvelio.oneclick.libraries.security.coroutines

import kotlinx.coroutines.flow.Flow

/**
 * One stored preference value, readable at once or observed as a flow.
 */
interface Preference<T> {

    val key: String

    fun get(): T

    /**
     * Writes in the background (SharedPreferences.Editor.apply).
     */
    fun set(value: T)

    /**
     * Writes synchronously (SharedPreferences.Editor.commit) on the preferences' coroutine context;
     * returns whether the write succeeded.
     */
    suspend fun setAndCommit(value: T): Boolean

    /**
     * Emits the current value on collection and again after every change of this key.
     */
    fun asFlow(): Flow<T>
}
