/*
 * Sealed base for API failures, with constructors mirroring Exception's and a shared default
 * message text.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

sealed class ApiException : Exception {

  constructor() : super()

  constructor(message: String) : super(message)

  constructor(message: String, cause: Throwable) : super(message, cause)

  constructor(cause: Throwable) : super(cause)

  companion object {
    const val UNKNOWN_ERROR_MESSAGE = "Unknown error"
  }
}
