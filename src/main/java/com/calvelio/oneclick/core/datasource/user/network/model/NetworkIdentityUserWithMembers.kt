/*
 * Groups one NetworkIdentityUser with a list of NetworkIdentityMember values and holds no logic.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

class NetworkIdentityUserWithMembers(
    val user: NetworkIdentityUser,
    val members: List<NetworkIdentityMember>,
)
