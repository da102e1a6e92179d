package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonClass

/** Payroll modules entry of a user. */
@JsonClass(generateAdapter = true)
data class PayrollModules(
    val version: Int? = null,
    val configurationData: ConfigurationData? = null,
    val sdnLicencesData: SdnLicencesData? = null,
    val activeFeatures: List<ActiveFeature>? = null
)
