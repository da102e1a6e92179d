/*
 * App-wide NetworkConnectionInterceptor that answers each isConnected call by asking the injected
 * InternetConnectionProvider again, keeping no state of its own.
 */
package com.calvelio.oneclick.core.runtime.network

import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectionInterceptor @Inject constructor(
    private val connectionProvider: InternetConnectionProvider
) : NetworkConnectionInterceptor {

    override fun isConnected(): Boolean {
        return connectionProvider.isConnected()
    }
}
