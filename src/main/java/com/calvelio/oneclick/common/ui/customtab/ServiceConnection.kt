package com.calvelio.oneclick.common.ui.customtab

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import com.calvelio.oneclick.libraries.architecture.weakReference

/**
 * Forwards Custom Tabs service connection events to a weakly held callback.
 */
class ServiceConnection(callback: ServiceConnectionCallback) : CustomTabsServiceConnection() {

    // Held weakly so the connection doesn't keep the callback alive.
    private val connectionCallback: ServiceConnectionCallback? by weakReference(callback)

    /**
     * After the callback is collected, events are dropped without notice.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        connectionCallback?.onServiceDisconnected()
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        connectionCallback?.onServiceConnected(client)
    }
}
