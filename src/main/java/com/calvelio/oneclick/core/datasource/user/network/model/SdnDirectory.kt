package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonClass

import org.json.JSONObject

/** SDN directory entry of a user. */
@JsonClass(generateAdapter = true)
data class SdnDirectory(
    val errorMessage: String? = null,
    val id: String? = null,
    val version: Long? = null,
    val organizationData: OrganizationData? = null,
    val domains: List<Domain>? = null,
    val partnerInformation: JSONObject? = null,
)
