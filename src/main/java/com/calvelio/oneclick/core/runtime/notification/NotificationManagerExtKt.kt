/*
 * Posts a notification only when the user has notifications enabled for the app, and otherwise
 * drops it silently.
 */
@file:JvmName("NotificationManagerExtKt")

package com.calvelio.oneclick.core.runtime.notification

import android.app.Notification
import androidx.core.app.NotificationManagerCompat

fun NotificationManagerCompat.notifyIfEnabled(id: Int, notification: Notification) {
    if (areNotificationsEnabled()) {
        notify(id, notification)
    }
}
