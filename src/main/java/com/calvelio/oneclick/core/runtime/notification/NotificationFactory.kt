/*
 * Helpers for ongoing notifications and their channels. Callers register a channel, by string or
 * by resource id, then build notifications that name the same channel id; the resource overload
 * turns its ids into strings and forwards them to the string version.
 */
package com.calvelio.oneclick.core.runtime.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object NotificationFactory {

    fun notificationBuilder(
        context: Context,
        channelId: String,
        title: String,
        @DrawableRes drawableRes: Int
    ): NotificationCompat.Builder {
        // The user cannot swipe away an ongoing notification; the ticker reuses the title.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setTicker(title)
            .setSmallIcon(drawableRes)
            .setOngoing(true)

        // Channels exist only from Android O onward, so below that version this call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId)
        }

        return notificationBuilder
    }

    fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int = NotificationManager.IMPORTANCE_LOW
    ): NotificationChannel {
        val notificationChannel =
            NotificationChannel(channelId, channelName, importance)
        // The channel is registered with the system before it is returned, so notifications built
        // afterwards can use its id.
        NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel)
        return notificationChannel
    }

    fun createNotificationChannel(
        context: Context,
        channelId: Int,
        channelName: Int,
        importance: Int = NotificationManager.IMPORTANCE_LOW
    ): NotificationChannel {
        return createNotificationChannel(
            context,
            context.getString(channelId),
            context.getString(channelName),
            importance
        )
    }
}
