/*
 * Holds the two optional Addison licence objects and a hybrid flag read from JSON, each null when
 * its key is missing.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdnLicencesData (

    @Json(name = "addisonLohnOnline_AG")
    val addisonLohnOnlineAG: AddisonLicense? = null,

    @Json(name = "addisonLohnOnline_AN")
    val addisonLohnOnlineAN: AddisonLicense? = null,
    val hybridLicense: Boolean? = null
)
