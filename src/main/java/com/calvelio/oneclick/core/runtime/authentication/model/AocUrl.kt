/*
 * Holds the parsed parts of a service host URL so they can be stored as JSON.
 */
package com.calvelio.oneclick.core.runtime.authentication.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AocUrl(
    val domain: String,
    val subDomain: String,
    val serviceUrl: String,
    val fullUrl: String,
) {

    @Transient // exclude property from json ser-des
    val apiBaseUrl: String = "https://$serviceUrl"
}
