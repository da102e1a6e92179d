/*
 * OkHttp interceptor that throws NoConnectivityException when the implementer's isConnected()
 * returns false. Otherwise it passes a rebuilt copy of the request down the chain.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import okhttp3.Interceptor
import okhttp3.Response

interface NetworkConnectionInterceptor : Interceptor {

    fun isConnected(): Boolean

    override fun intercept(chain: Interceptor.Chain): Response =
        if (isConnected()) {
            chain.proceed(chain.request().newBuilder().build())
        } else {
            throw NoConnectivityException()
        }
}
