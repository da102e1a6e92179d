/*
 * Declares the Retrofit endpoints for the password token request and the multi-database check.
 * Retrofit builds the implementation. Each method tags its request with AuthorizationType.NONE,
 * and that tag can be read from the outgoing request.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.api

import com.calvelio.oneclick.core.datasource.authentication.network.model.TokenError
import com.calvelio.oneclick.core.datasource.authentication.network.model.TokenResponse
import com.calvelio.oneclick.core.datasource.common.network.api.AuthorizationType
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

internal interface AuthenticationService {
    /**
     * The form-urlencoded POST puts the four fields in the request body. The Authorization header
     * is supplied by the caller.
     */
    @FormUrlEncoded
    @POST("/servicehosts/authority/connect/token")
    suspend fun requestToken(
        @Header("Authorization") authorizationValue: String,
        @Field("username") domainUser: String,
        @Field("password") password: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE,
    ): NetworkResponse<TokenResponse, TokenError>

    /**
     * Same endpoint and fields as requestToken, but returns a Call so the request can run without
     * a coroutine. Both declarations must change together.
     */
    @FormUrlEncoded
    @POST("/servicehosts/authority/connect/token")
    fun requestTokenCall(
        @Header("Authorization") authorizationValue: String,
        @Field("username") domainUser: String,
        @Field("password") password: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE,
    ): Call<NetworkResponse<TokenResponse, TokenError>>

    /**
     * The url value fills the {url} path segment, and Retrofit percent-encodes it by default, so
     * any slash inside it is encoded. The answer is a Boolean on success or a GenericError on
     * failure.
     */
    @GET("/servicehosts/oneclick/api/network/urls/{url}/multidbactive")
    suspend fun requestMultiDbActive(
        @Path("url") url: String,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE,    ): NetworkResponse<Boolean, GenericError>
}
