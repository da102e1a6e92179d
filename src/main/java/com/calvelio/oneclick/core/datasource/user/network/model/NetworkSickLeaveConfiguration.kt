/*
 * Holds sick-leave settings received over the network; each JSON key equals its property name.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter defaults to null, so any missing key leaves that property null.
 */
@JsonClass(generateAdapter = true)
data class NetworkSickLeaveConfiguration(
    @Json(name = "errorMessage")
    val errorMessage: String? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "version")
    val version: Int? = null,
    @Json(name = "isSickLeaveFeatureEnabled")
    val isSickLeaveFeatureEnabled: Boolean? = null,
    @Json(name = "isSelfServiceEnabled")
    val isSelfServiceEnabled: Boolean? = null,
    @Json(name = "excludeFromClearingProcedureInfoText")
    val excludeFromClearingProcedureInfoText: String? = null,
    @Json(name = "excludeFromClearingProcedureCheckboxText")
    val excludeFromClearingProcedureCheckboxText: String? = null,
)
