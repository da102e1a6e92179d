/*
 * Models one membership record that links a member to an organization, with snake-style JSON keys
 * mapped to camelCase properties.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * memberId and organizationId have no defaults and are non-null, so JSON that lacks either of
 * them, or gives null for either, cannot be built into this object; active becomes true when its
 * key is absent.
 */
@JsonClass(generateAdapter = true)
data class UserAccess(
    @Json(name = "nickname")
    val nickname: String? = null,

    @Json(name = "membername")
    val memberName: String? = null,

    @Json(name = "memberid")
    val memberId: String,

    @Json(name = "memberflags")
    val memberFlags: String? = null,

    @Json(name = "orgid")
    val organizationId: String,

    @Json(name = "parentorgid")
    val parentOrganizationId: String? = null,

    @Json(name = "orgtype")
    val organizationType: String? = null,

    @Json(name = "orgname")
    val organizationName: String? = null,

    @Json(name = "active")
    val active: Boolean = true,

    @Json(name = "membertype")
    val memberType: String? = null,

    @Json(name = "sessionId")
    val sessionId: String? = null,

    @Json(name = "identityGuid")
    val identityGuid: String? = null,

    @Json(name = "identityName")
    val identityName: String? = null
)
