package com.calvelio.oneclick.common.ui.customtab

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * A ServiceConnectionCallback and client for callbacks that require a `CustomTabsService`.
 */
@Singleton
class CustomTabManager @Inject constructor() : ServiceConnectionCallback {

    interface CustomTabFallback {
        fun openUri(context: Context, uri: Uri)
    }

    interface ConnectionCallback {
        fun onCustomTabsConnected()
        fun onCustomTabsDisconnected()
    }

    // Connection to a `CustomTabsService`.
    private var connection: ServiceConnection? = null
    private var client: CustomTabsClient? = null
    var connectionCallback: ConnectionCallback? = null
    var session: CustomTabsSession? = null
        private set

    fun newSession(callback: CustomTabsCallback? = null): CustomTabsSession? {
        // Cleared first, so a null client leaves no stale session behind.
        session = null
        return client?.newSession(callback).also {
            session = it
            Timber.d("session: $session")
        }
    }

    /**
     * @param context The activity context to be used for connecting the service.
     */
    fun bindCustomTabsService(context: Context) {
        // A client exists only after a connection completes; until then this may bind again.
        if (client != null) return

        val packageName = BrowserProvider.provideBrowser(context)?.packageName
        // With no browser found, nothing is bound and connection stays unchanged.
        if (packageName.isNullOrEmpty()) return

        connection = ServiceConnection(this).also {
            // Initiate a connection to the Custom Tabs service of the preferred browser.
            CustomTabsClient.bindCustomTabsService(context, packageName, it)
            Timber.d("bindCustomTabsService")
        }
    }

    /**
     * @param context The activity context previously used for connecting the service.
     */
    fun unbindCustomTabsService(context: Context) {
        // Only a connection made here is unbound. All state is reset so the next bind starts
        // fresh.
        connection?.let {
            context.unbindService(it)
            client = null
            session = null
            connection = null
            Timber.d("unbindCustomTabsService")
        }
    }

    //region ServiceConnectionCallback

    override fun onServiceConnected(customTabsClient: CustomTabsClient) {
        client = customTabsClient.apply {
            // Warm up the browser to reduce latency.
            warmup(0L)
        }
        connectionCallback?.onCustomTabsConnected()
    }

    override fun onServiceDisconnected() {
        // connection is kept, so unbindCustomTabsService still releases the binding.
        client = null
        session = null
        connectionCallback?.onCustomTabsDisconnected()
    }

    //endregion

    companion object {
        /**
         * PUBLIC method: helps to launch `CustomTabsIntent` properly
         * @param context Context
         * @param customTabsIntent CustomTabsIntent
         * @param uri the target URI
         * @param customTabFallback Fallback method (default is null)
         * @param useCustomTabRequired only accept browsers supporting Custom Tabs (default is true)
         */
        fun openCustomTab(
            context: Context,
            customTabsIntent: CustomTabsIntent,
            uri: Uri,
            customTabFallback: CustomTabFallback? = null,
            useCustomTabRequired: Boolean = true
        ) {
            // With useCustomTabRequired, only browsers with a Custom Tabs service qualify. When
            // none qualifies and there is no fallback, nothing is opened.
            val packageName = BrowserProvider.provideBrowser(context, useCustomTabRequired)?.packageName
            if (packageName == null) {
                customTabFallback?.openUri(context, uri)
            } else {
                // Pins the launch to the chosen package so another handler or a chooser isn't
                // used.
                customTabsIntent.intent.apply {
                    // to ensure the customTabsIntent to launch inside the preferred `packageName`
                    setPackage(packageName)
                }
                customTabsIntent.launchUrl(context, uri)
            }
        }
    }
}
