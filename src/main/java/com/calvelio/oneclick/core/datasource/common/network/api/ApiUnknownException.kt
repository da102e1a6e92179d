/*
 * Wraps other failures, using a generic Exception when the cause is null.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

class ApiUnknownException(
  cause: Throwable?
) : ApiException(cause ?: Exception(UNKNOWN_ERROR_MESSAGE))
