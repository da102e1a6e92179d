/*
 * Describes authentication state for the current user, both as instant checks and as flows, and
 * also supplies tokens through TokenProvider. The user component is exposed both as a nullable
 * value and as a StateFlow.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.runtime.hilt.UserComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AocAuthenticationManager: TokenProvider {

    fun isUserLoggedIn(): Boolean

    /**
     * A null value is passed on to userSessionAsFlow, which then emits a null session.
     */
    val userComponentAsFlow: StateFlow<UserComponent?>

    fun isUserReady(): Boolean

    val isUserReadyAsFlow: Flow<Boolean>

    val isUserLoggedInAsFlow: Flow<Boolean>

    /**
     * Nullable, so callers must handle its absence; userSession() then returns null.
     */
    val userComponent: UserComponent?

    val userId: String?

}
