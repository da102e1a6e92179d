package com.calvelio.oneclick.core.runtime.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Tells whether the device has a connected network, once or as LiveData.
 */
class InternetConnectionProvider @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) {

    private val connectivityManager: ConnectivityManager?
        get() = applicationContext.getSystemService(ConnectivityManager::class.java)

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true

    /**
     * Holds the current state while observed and follows the default network from then on.
     */
    fun isConnectedAsLiveData(): LiveData<Boolean> = object : LiveData<Boolean>() {
        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = postValue(true)
            override fun onLost(network: Network) = postValue(false)
        }

        override fun onActive() {
            value = isConnected()
            connectivityManager?.registerDefaultNetworkCallback(callback)
        }

        override fun onInactive() {
            connectivityManager?.unregisterNetworkCallback(callback)
        }
    }
}
