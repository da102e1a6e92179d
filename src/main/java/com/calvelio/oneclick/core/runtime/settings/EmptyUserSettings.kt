/*
 * No-op UserSettings whose removeAll does nothing, so clearing user settings passes over it.
 */
package com.calvelio.oneclick.core.runtime.settings

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EmptyUserSettings @Inject constructor() : UserSettings {

    override suspend fun removeAll() {
        // nothing
    }
}
