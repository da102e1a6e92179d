/*
 * Turns a PasswordTokenRequest into the separate header and form arguments of
 * AuthenticationService and returns its responses unchanged. It offers a suspending token request,
 * a blocking one and the multi-database check.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.api

import com.calvelio.oneclick.core.datasource.authentication.network.model.PasswordTokenRequest
import com.calvelio.oneclick.core.datasource.authentication.network.model.TokenError
import com.calvelio.oneclick.core.datasource.authentication.network.model.TokenResponse
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponseCall

internal class AuthenticationApi(
    private val authService: AuthenticationService,
) {
    suspend fun requestToken(request: PasswordTokenRequest) =
        authService.requestToken(
            authorizationValue = request.authorizationValue,
            domainUser = request.username,
            password = request.password,
            scope = request.scope,
            grantType = request.grantType,
        )

    /**
     * The cast throws ClassCastException unless the Retrofit call adapter for this service
     * produced a NetworkResponseCall, so the call adapter must stay registered.
     */
    fun requestTokenImmediately(request: PasswordTokenRequest) =
        (authService.requestTokenCall(
            authorizationValue = request.authorizationValue,
            domainUser = request.username,
            password = request.password,
            scope = request.scope,
            grantType = request.grantType,
        ) as NetworkResponseCall<TokenResponse, TokenError>).executeAndConvert()

    suspend fun requestMultiDbActive(url: String) =
        authService.requestMultiDbActive(url = url)
}
