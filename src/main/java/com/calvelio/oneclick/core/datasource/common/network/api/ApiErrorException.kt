/*
 * Failure that carries the HTTP status code and, optionally, a decoded error body.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

class ApiErrorException(
  message: String,
  val code: Int,
  val error: ApiError?,
) : ApiException(message)
