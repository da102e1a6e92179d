package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.runtime.hilt.UserComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AocAuthenticationManager: TokenProvider {

    val isUserLoggedIn: Boolean

    val userComponentAsFlow: StateFlow<UserComponent>

    val isUserReady: Boolean

    fun getIsUserReadyAsFlow(): Flow<Boolean>

    fun getIsUserLoggedInAsFlow(): Flow<Boolean>

    /**
     * Nullable, unlike userComponentAsFlow, so callers must handle its absence; userSession() then
     * returns null.
     */
    val userComponent: UserComponent?

    val userId: String

}
