/*
 * True only for an ApiErrorException whose status code is HTTP 401.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import java.net.HttpURLConnection

val ApiException.isUnauthorizedException: Boolean
  get() = this is ApiErrorException && code == HttpURLConnection.HTTP_UNAUTHORIZED
