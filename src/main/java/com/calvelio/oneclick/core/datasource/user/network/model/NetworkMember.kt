/*
 * Mirrors one member record read by a Moshi-generated adapter. Each capitalized JSON key maps to a
 * camel-case property, and the record keeps identity, address, account flags and free-form string
 * properties.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id, OrganizationId, LoginName, Type, RequirePasswordChange and RequireConfirmEmail are non-null
 * and have no default, so the generated adapter throws when any of them is missing or null. Every
 * other key may be absent and then stays null. As a data class, its equality, hashCode and
 * toString cover all fields, password included.
 */
@JsonClass(generateAdapter = true)
data class NetworkMember (

        @Json(name = "Id")
        val id: String,

        @Json(name = "OrganizationId")
        val organizationId: String,

        @Json(name = "LoginName")
        val loginName: String,

        @Json(name = "Title")
        val title: String? = null,

        @Json(name = "Name1")
        val name1: String? = null,

        @Json(name = "Name2")
        val name2: String? = null,

        @Json(name = "Email")
        val email: String? = null,

        @Json(name = "Country")
        val country: String? = null,

        @Json(name = "City")
        val city: String? = null,

        @Json(name = "Street")
        val street: String? = null,

        @Json(name = "Zip")
        val zip: String? = null,

        @Json(name = "FormattedAddress")
        val formattedAddress: String? = null,

        @Json(name = "Type")
        val type: String,

        @Json(name = "TypeInt")
        val typeInt: Int? = null,

        @Json(name = "Password")
        val password: String? = null,

        @Json(name = "IsDeactivated")
        val isDeactivated: Boolean? = null,

        @Json(name = "Culture")
        val culture: String? = null,

        @Json(name = "RequirePasswordChange")
        val requirePasswordChange: Boolean,

        @Json(name = "RequireConfirmEmail")
        val requireConfirmEmail: Boolean,

        @Json(name = "Properties")
        val properties: Map<String, String>? = null,

        @Json(name = "LastLoggedIn")
        val lastLoggedIn: String? = null,

)
