/*
 * Empty GlobalSettings with no members, keeping the global settings set non-empty.
 */
package com.calvelio.oneclick.core.runtime.settings

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EmptyGlobalSettings @Inject constructor() : GlobalSettings
