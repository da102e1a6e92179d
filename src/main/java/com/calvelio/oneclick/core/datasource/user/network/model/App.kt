package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An app the member's organisation is licensed for. Apps added from the SDN configuration carry
 * only their id.
 */
@JsonClass(generateAdapter = true)
data class App(
    @Json(name = "Id") val id: String,
    @Json(name = "AppKey") val appKey: String? = null,
    @Json(name = "Name") val name: String? = null,
)
