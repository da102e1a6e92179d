package com.calvelio.oneclick.common.ui.customtab

import androidx.browser.customtabs.CustomTabsClient

/**
 * A Custom Tabs Service connection callback.
 */
interface ServiceConnectionCallback {

    /**
     * Fired when a connection to the `CustomTabsService` service is established.
     */
    fun onServiceConnected(customTabsClient: CustomTabsClient)

    /**
     * Fired when the `CustomTabsService` service connection is lost.
     */
    fun onServiceDisconnected()
}
