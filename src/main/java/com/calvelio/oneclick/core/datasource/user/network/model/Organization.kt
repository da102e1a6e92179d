/*
 * Describes one organization record read from PascalCase JSON keys, holding nested members and a
 * free-form string map of properties.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Properties without defaults (id, name, type, hidden) are required, and the adapter for this
 * class fails when one of them is absent or null. The defaulted properties become null when
 * missing.
 */
@JsonClass(generateAdapter = true)
data class Organization(
    @Json(name = "Id")
    val id: String,
    @Json(name = "ParentId")
    val parentId: String? = null,
    @Json(name = "Name")
    val name: String,
    @Json(name = "Type")
    val type: String,
    @Json(name = "OrganizationDescription")
    val organizationDescription: String? = null,
    @Json(name = "Country")
    val country: String? = null,
    @Json(name = "City")
    val city: String? = null,
    @Json(name = "Street")
    val street: String? = null,
    @Json(name = "Zip")
    val zip: String? = null,
    @Json(name = "Url")
    val url: String? = null,
    @Json(name = "FormattedAddress")
    val formattedAddress: String? = null,
    @Json(name = "ExternalKey")
    val externalKey: String? = null,
    @Json(name = "Properties")
    val properties: Map<String, String>? = null,
    @Json(name = "Members")
    val members: List<NetworkMember>? = null,
    @Json(name = "Hidden")
    val hidden: Boolean,
)
