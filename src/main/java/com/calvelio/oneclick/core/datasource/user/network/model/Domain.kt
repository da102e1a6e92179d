/*
 * Two nullable strings defaulting to null, serialized by a generated Moshi adapter, plus one
 * string constant.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Domain(
    val apiPart: String? = null,
    val domainId: String? = null
) {

    companion object {
        val payrollDomain = "online_payroll"
    }
}
