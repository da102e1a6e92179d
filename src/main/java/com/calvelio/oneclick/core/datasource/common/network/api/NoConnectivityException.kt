package com.calvelio.oneclick.core.datasource.common.network.api

import java.io.IOException

/**
 * Thrown by [NetworkConnectionInterceptor] when the device is offline. An [IOException], so the
 * call ends as [NetworkResponse.NetworkError] and [data] throws it as the cause of an
 * [ApiNetworkException].
 */
class NoConnectivityException : IOException("No internet connection")
