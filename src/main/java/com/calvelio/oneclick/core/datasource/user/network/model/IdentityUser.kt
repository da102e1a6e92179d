/*
 * Maps a user record between JSON and Kotlin through Moshi, with each property bound by @Json to a
 * capitalized key such as "LoginName". Most fields are nullable strings that default to null, and
 * "Properties" holds free-form string pairs.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time. Id, LoginName, DefaultMemberId, Type and the three
 * Boolean flags have no defaults, so the generated adapter throws JsonDataException when any of
 * them is missing or null. Absent nullable keys become null.
 */
@JsonClass(generateAdapter = true)
data class IdentityUser(
    @Json(name = "Id") val id: String,
    @Json(name = "LoginName") val loginName: String,
    @Json(name = "DefaultMemberId")  val defaultMemberId: String,
    @Json(name = "OrganizationUriId") val organizationUriId: String? = null,
    @Json(name = "Email") val eMail: String? = null,
    @Json(name = "AlternateEmail") val alternateEmail: String? = null,
    @Json(name = "Type") val type: String,
    @Json(name = "Password") val password: String? = null,
    @Json(name = "Title") val title: String? = null,
    @Json(name = "City") val city: String? = null,
    @Json(name = "Street") val street: String? = null,
    @Json(name = "Phone") val phone: String? = null,
    @Json(name = "Zip") val zip: String? = null,
    @Json(name = "Address") val address: String? = null,
    @Json(name = "Country") val country: String? = null,
    @Json(name = "IsDeactivated") val isDeactivated: Boolean,
    @Json(name = "RequirePasswordChange") val requirePasswordChange: Boolean,
    @Json(name = "RequireConfirmEmail") val requireConfirmEmail: Boolean,
    @Json(name = "Culture") val culture: String? = null,
    @Json(name = "FirstName") val firstName: String? = null,
    @Json(name = "LastName") val lastName: String? = null,
    @Json(name = "ShortName") val shortName: String? = null,
    @Json(name = "Properties") val properties: Map<String, String>? = null
)
