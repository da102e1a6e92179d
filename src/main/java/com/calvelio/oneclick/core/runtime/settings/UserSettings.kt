package com.calvelio.oneclick.core.runtime.settings

/**
 * Interface providing common way to access particular group of user related application settings with any inheritor.
 * **/
interface UserSettings {

    /**
     * SettingsProvider.removeUserSettings calls this on every bound UserSettings.
     */
    suspend fun removeAll()
}
