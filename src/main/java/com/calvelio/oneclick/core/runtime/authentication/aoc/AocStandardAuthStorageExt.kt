/*
 * Reads the stored credentials and converts them with the given factory, giving null when no
 * credentials are stored.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AdvancedAocCredentials
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory

fun AocStandardAuthStorage.getAdvancedCredentials(urlFactory: AocUrlFactory): AdvancedAocCredentials? =
    credentials
        ?.let { AdvancedAocCredentials.create(it, urlFactory) }
