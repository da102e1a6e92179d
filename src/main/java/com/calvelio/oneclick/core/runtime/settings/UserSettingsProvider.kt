/*
 * Calls removeAll on every injected UserSettings in turn, suspending on each one before moving to
 * the next.
 */
package com.calvelio.oneclick.core.runtime.settings

import javax.inject.Inject

class UserSettingsProvider @Inject constructor(private val settings: Set<UserSettings>) {
    suspend fun removeAll() {
        for (setting in this.settings) {
            setting.removeAll()
        }
    }
}
