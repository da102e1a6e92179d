/*
 * Holds optional licence number, key and active flag parsed from JSON by Moshi.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddisonLicense(
    val licenceNumber: Int? = null,
    val aocKey: String? = null,
    val active: Boolean? = null
) {
}
