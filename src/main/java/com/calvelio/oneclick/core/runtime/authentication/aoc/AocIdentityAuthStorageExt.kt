/*
 * Turns stored credentials into advanced credentials through the given URL factory.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AdvancedAocCredentials
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import java.net.MalformedURLException

/**
 * Returns null without calling create when no credentials are stored.
 */
@Throws(MalformedURLException::class)
fun AocIdentityAuthStorage.getAdvancedCredentials(urlFactory: AocUrlFactory) =
    credentials?.run { AdvancedAocCredentials.Companion.create(this, urlFactory) }
