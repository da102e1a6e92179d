/*
 * Holds one organization record read from JSON, with every property nullable and defaulting to
 * null so any key may be absent.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationData(
        val name: String? = null,
        val number: String? = null,
        val type: String? = null,
        val id: String? = null,
        val parentId: String? = null,
        val person: Boolean? = null,
        val company: Boolean? = null,
        val hidden: Boolean? = null
)
