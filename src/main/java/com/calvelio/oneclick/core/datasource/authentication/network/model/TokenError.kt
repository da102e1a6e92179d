/*
 * Models an authentication error body and reduces it to one readable message. The message getter
 * tries the description or first field error, then the internal message or error string, then the
 * numeric code, then a fixed text.
 */
package com.calvelio.oneclick.core.datasource.authentication.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.calvelio.oneclick.core.datasource.common.network.api.ApiError

@JsonClass(generateAdapter = true)
data class TokenError(
    @Json(name = "error_code")
    val statusCode: Int?,

    @Json(name = "error_description")
    val errorDescription: String?,

    @Json(name = "error")
    val error: String?,

    @Json(name = "Message")
    val internalMessage: String?,

    @Json(name = "Errors")
    val errors: Map<String, List<String>>?,
) : ApiError {

    override val message: String
        get() = createMessageDescription().takeIf { !it.isNullOrBlank() }
            ?: createMessage().takeIf { !it.isNullOrBlank() }
            ?: statusCode?.let { "Error $it" }
            ?: "Unknown error"

    // Falls back to the first non-empty field error when no description is given.
    private fun createMessageDescription(): String? {
        // Example: errorDescription "" and errors {user: ["", "Taken"]} yields "Taken"; with
        // nothing non-empty it returns errorDescription as is, possibly empty or null.
        return errorDescription.takeIf { !it.isNullOrEmpty() }
            ?: errors?.values?.firstNotNullOfOrNull { it.firstNotNullOfOrNull { message -> message.takeIf(String::isNotEmpty) } }
            ?: errorDescription
    }

    private fun createMessage(): String? {
        return internalMessage.takeIf { !it.isNullOrEmpty() } ?: error
    }
}
