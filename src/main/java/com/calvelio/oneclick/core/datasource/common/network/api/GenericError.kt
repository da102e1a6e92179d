/*
 * Accepts several server error shapes as one ApiError. Two differently named code fields are
 * merged into code, and the Errors map stands in when no description is present.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Generic error payload; the message is taken from the first non-blank
 * description, message or error field, falling back to the error code.
 */
@JsonClass(generateAdapter = true)
data class GenericError(
  @Json(name = "errorcode") internal val statusCode: Int? = null,
  @Json(name = "error_code") internal val errorCode: Int? = null,
  @Json(name = "error_description") val errorDescription: String? = null,
  @Json(name = "error") val error: String? = null,
  @Json(name = "Message") val internalMessage: String? = null,
  @Json(name = "Errors") val errors: Map<String, List<String?>?>? = null,
) : ApiError {

  /**
   * error_code wins over errorcode, so a body with only errorcode 500 gives code 500.
   */
  @Transient
  val code: Int? = errorCode ?: statusCode

  override val message: String
    get() {
      return createMessageDescription().orEmpty().ifBlank {
        createMessage().orEmpty().ifBlank {
          "Unknown error".takeUnless {
            code != null
          } ?: "Error $code"
        }
      }
    }

  private fun createMessageDescription(): String {
    val errorDescription: String? = if (errorDescription.isNullOrEmpty()) {
      // Flattens every list in the map and takes the first non-empty entry, so
      // {"Email":[null,"Invalid"]} gives "Invalid".
      errors?.values?.flatMap { it.orEmpty() }?.firstOrNull { !it.isNullOrEmpty() }
    } else errorDescription
    return errorDescription.orEmpty()
  }

  /**
   * An empty Message falls through to error, which may itself be null.
   */
  private fun createMessage(): String? = if (!this.internalMessage.isNullOrEmpty()) {
    this.internalMessage
  } else {
    this.error
  }
}
