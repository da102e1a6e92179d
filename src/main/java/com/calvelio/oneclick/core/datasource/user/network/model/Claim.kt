package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A member claim; blackList is the JSON text read by BlackList.fromJson.
 */
@JsonClass(generateAdapter = true)
data class Claim(
    @Json(name = "Id") val id: String,
    @Json(name = "Name") val name: String? = null,
    @Json(name = "BlackList") val blackList: String? = null,
)
