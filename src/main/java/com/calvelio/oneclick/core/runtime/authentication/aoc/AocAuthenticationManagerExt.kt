/*
 * Resolves the UserSession from the manager's user component through a Hilt entry point, either
 * once or as a flow. Both public functions go through the internal helper.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.runtime.hilt.UserComponent
import com.calvelio.oneclick.core.runtime.hilt.UserComponentEntryPoint
import com.calvelio.oneclick.core.runtime.user.UserSession
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.map

fun AocAuthenticationManager.userSession(): UserSession? = userSession(userComponent)

/**
 * Emits a new session, or null, each time the user component flow changes.
 */
fun AocAuthenticationManager.userSessionAsFlow() = userComponentAsFlow.map { userSession(it) }

// Null when there is no user component or the entry point lookup fails.
internal fun AocAuthenticationManager.userSession(userComponent: UserComponent?) = runCatching {
    // runCatching turns any exception from EntryPoints.get into a null result.
    userComponent?.let {
        EntryPoints.get(it, UserComponentEntryPoint::class.java).userSession()
    }
}.getOrNull()
