/*
 * Registers a notification channel with the given id, name, importance and lock-screen visibility
 * through the compat notification manager, using this wrapper as the context.
 */
package com.beldelix.meditationtimer.utils.notification

import android.app.NotificationChannel
import android.content.Context
import android.content.ContextWrapper
import androidx.core.app.NotificationManagerCompat

class NotificationChannelFactory(context: Context) : ContextWrapper(context) {
    fun createChannel(channelId: String, name: String, importance: Int, visibility: Int) {
        val channel = NotificationChannel(channelId, name, importance).apply {
            lockscreenVisibility = visibility
        }
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.createNotificationChannel(channel)
    }
}
