package com.calvelio.oneclick.core.runtime.authentication.identity

import android.content.Intent
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import kotlinx.coroutines.flow.Flow

/**
 * Defines the possible actions when dealing with authentication.
 */
interface Authenticator : TokenProvider {
    /**
     * Observable form of the login state, while isLoggedIn gives a one-off check. Implementations
     * also supply tokens, since Authenticator extends TokenProvider.
     */
    val isUserLoggedInAsFlow: Flow<Boolean>

    /**
     * Determines whether user is logged in or not.
     */
    fun isLoggedIn(): Boolean

    /**
     * Can create a request used for logging in.
     */
    suspend fun createLoginRequestIntent(): Intent

    /**
     * Can create a request used for logout.
     */
    suspend fun createLogoutRequestIntent(): Intent

    /**
     * Perform finish login: exchange auth code for tokens and return LoginData, or null without a response.
     */
    suspend fun finishLogin(
        intent: Intent,
        // Invoked before the logged-in user changes
        onBeforeUserChange: suspend () -> Unit
    ): LoginData?

    /**
     * Logs out.
     */
    suspend fun finishLogout()
}
