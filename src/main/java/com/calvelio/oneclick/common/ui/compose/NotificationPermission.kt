/*
 * Wraps content in a one-time request for the notification permission on Android 13 and higher,
 * and shows content directly on older versions. The version check routes to a private helper
 * marked for API 33, which delegates to RequestPermissionOnce with the caller's
 * RequestOncePermissionDataStore.
 */
package com.calvelio.oneclick.common.ui.compose

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import com.calvelio.oneclick.libraries.ui.compose.RequestOncePermissionDataStore
import com.calvelio.oneclick.libraries.ui.compose.RequestPermissionOnce

/**
 * Request [Manifest.permission.POST_NOTIFICATIONS] if the device is running on Android 13 or higher.
 */
@Composable
fun RequestNotificationPermission(
    requestStore: RequestOncePermissionDataStore,
    content: @Composable () -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        RequestNotificationPermissionTiramisu(requestStore, content)
    } else {
        content()
    }
}

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
private fun RequestNotificationPermissionTiramisu(
    store: RequestOncePermissionDataStore,
    content: @Composable () -> Unit
) {
    // The same content is passed as both the not-available and the granted callback, so the
    // wrapped UI shows after either outcome.
    RequestPermissionOnce(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        requestStore = store,
        onPermissionNotAvailable = content,
        onPermissionGranted = content,
    )
}
