/*
 * Central access to all bound settings: clears the user settings and looks up one settings object
 * by its class.
 */
package com.calvelio.oneclick.core.runtime.settings

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
class SettingsProvider @Inject constructor(
    private val globalSettings: Set<@JvmSuppressWildcards GlobalSettings>,
    private val userSettings: Set<@JvmSuppressWildcards UserSettings>
) {

    suspend fun removeUserSettings() {
        userSettings.forEach { it.removeAll() }
    }

    /**
     * Global entries are checked first; if nothing matches, first throws NoSuchElementException.
     */
    fun getSettings(cls: KClass<*>): Any {
        return (globalSettings + userSettings)
            .first { cls.isInstance(it) }
    }
}
