/*
 * Declares Retrofit GET endpoints for the signed-in user's info, member record, claims and apps,
 * and for organization and identity lookups. Every call returns a NetworkResponse typed with
 * GenericError. No path starts with a slash, so each one resolves relative to the base URL's path.
 */
package com.calvelio.oneclick.core.datasource.user.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.user.network.model.App
import com.calvelio.oneclick.core.datasource.user.network.model.Claim
import com.calvelio.oneclick.core.datasource.user.network.model.IdentityUser
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityMember
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkMember
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkUserInfo
import com.calvelio.oneclick.core.datasource.user.network.model.Organization

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface UserService {

    /**
     * This path sits under the authority host segment, while every other endpoint here sits under
     * oneclick.
     */
    @GET("servicehosts/authority/connect/userinfo")
    suspend fun requestUserInfo(): NetworkResponse<NetworkUserInfo, GenericError>

    @GET("servicehosts/oneclick/api/network/members/me")
    suspend fun requestNetworkMemberMe(): NetworkResponse<NetworkMember, GenericError>

    @GET("servicehosts/oneclick/api/network/organizations/{organizationId}")
    suspend fun requestOrganization(@Path("organizationId") organizationId: String): NetworkResponse<Organization, GenericError>

    /**
     * Retrofit URL-encodes both ids by default, so a value containing a slash stays inside its own
     * path segment.
     */
    @GET("servicehosts/oneclick/api/shop/organizations/{organizationId}/members/{memberId}/apps")
    suspend fun requestApps(
        @Path("organizationId") organizationId: String,
        @Path("memberId") memberId: String
    ): NetworkResponse<List<App>, GenericError>

    /**
     * Each map entry becomes one query parameter, and an empty map sends none.
     */
    @GET("servicehosts/oneclick/api/network/members/me/claims")
    suspend fun requestClaims(@QueryMap query: Map<String, String>): NetworkResponse<List<Claim>, GenericError>

    @GET("servicehosts/oneclick/api/network/useridentities/{userId}")
    suspend fun requestIdentityUser(@Path("userId") userId: String): NetworkResponse<IdentityUser, GenericError>

    /**
     * The identity id fills the path, while the query map entries are appended as query
     * parameters.
     */
    @GET("servicehosts/oneclick/api/network/useridentities/{identityId}/members")
    suspend fun requestIdentityMembers(
        @Path("identityId") identityId: String,
        @QueryMap query: Map<String, String>
    ): NetworkResponse<List<NetworkIdentityMember>, GenericError>
}
