/*
 * Moshi model for one identity member as it arrives over the network. Each property is bound to a
 * PascalCase JSON key by @Json. Four properties are non-null: Id, LoginName, OrganizationId and
 * MemberType. Decoding fails if any of them is absent or null. The remaining fields may be missing
 * or null.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * generateAdapter = true ties this class to NetworkIdentityMemberJsonAdapter, which Moshi looks up
 * by that name.
 */
@JsonClass(generateAdapter = true)
data class NetworkIdentityMember(
    @Json(name = "Id") val id: String,
    @Json(name = "LoginName") val loginName: String,
    @Json(name = "LastLoginDate") val lastLoginDate: LocalDateTime?,
    @Json(name = "Email") val email: String?,
    @Json(name = "Culture") val culture: String?,
    @Json(name = "IsDeactivated") val isDeactivated: Boolean?,
    @Json(name = "OrganizationId") val organizationId: String,
    @Json(name = "OrganizationName") val organizationName: String?,
    @Json(name = "OrganizationCountry") val organizationCountry: String?,
    @Json(name = "OrganizationCity") val organizationCity: String?,
    @Json(name = "OrganizationStreet") val organizationStreet: String?,
    @Json(name = "OrganizationZip") val organizationZip: String?,
    @Json(name = "MemberType") val memberType: String,
    @Json(name = "Name1") val name1: String?,
    @Json(name = "Name2") val name2: String?,
    @Json(name = "Description") val description: String?,
    @Json(name = "CustomDescription") val customDescription: String?,
    @Json(name = "OrganizationDescription") val organizationDescription: String?,
)
