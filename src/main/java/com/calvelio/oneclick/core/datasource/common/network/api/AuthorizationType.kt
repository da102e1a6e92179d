package com.calvelio.oneclick.core.datasource.common.network.api

import okhttp3.Request

/**
 * Request tag telling which kind of authorization a request should carry.
 */
enum class AuthorizationType {
  ACCESS_TOKEN,
  /**
   * NONE applies only as an explicit request tag; untagged requests still get the access token.
   */
  NONE;

  companion object {
    // Untagged requests fall back to ACCESS_TOKEN
    fun fromRequest(request: Request): AuthorizationType =
      request.tag(AuthorizationType::class.java) ?: ACCESS_TOKEN
  }
}
