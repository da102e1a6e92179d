/*
 * Plain login credentials for Moshi; of the four fields, only accessNumber may be null.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AocCredentials(
    val fullUrl: String,
    val accessNumber: String?,
    val username: String,
    val password: String
)
