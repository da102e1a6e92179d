/*
 * Turns UserApi calls into suspend functions that unwrap each response with data(), so callers get
 * the network model directly and any failure surfaces as the declared ApiException. The identity
 * calls pass the TokenProvider to the API, while getUser sends none. No state is kept between
 * calls, so they can be made in any order.
 */
package com.calvelio.oneclick.core.datasource.user.network

import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.user.network.api.UserApi
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityMember
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUser
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUserWithMembers
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkUser
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider

import javax.inject.Inject

class UserStoreNetwork @Inject constructor(
    private val api: UserApi,
    private val tokenProvider: TokenProvider
) {
    /**
     * Returns the unwrapped model rather than a response wrapper; errors arrive as ApiException,
     * not as a result value.
     */
    @Throws(ApiException::class)
    suspend fun getUser(): NetworkUser = api.requestUser().data()

    @Throws(ApiException::class)
    suspend fun getIdentityUser(): NetworkIdentityUser = api.requestIdentityUser(
        tokenProvider
    ).data()

    @Throws(ApiException::class)
    suspend fun getIdentityUserWithMembers(): NetworkIdentityUserWithMembers = api.requestIdentityUserWithMembers(
        tokenProvider
    ).data()

    /**
     * A null identityId is forwarded to the API unchanged, and a null list from the unwrapped
     * response reaches the caller as is.
     */
    @Throws(ApiException::class)
    suspend fun getIdentityMembers(identityId: String?): List<NetworkIdentityMember>? = api.requestIdentityMembers(
        identityId
    ).data()
}
