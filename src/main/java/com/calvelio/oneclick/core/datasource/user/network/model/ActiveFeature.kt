/*
 * Holds the feature name and domain, both optional, parsed from JSON by Moshi.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActiveFeature(
    val featureName: String? = null,
    val featureDomain: String? = null
)
