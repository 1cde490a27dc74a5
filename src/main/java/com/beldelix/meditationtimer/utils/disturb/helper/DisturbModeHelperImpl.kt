/*
 * Tells whether the app may switch Do Not Disturb on. It checks the Android version and, where
 * that requires it, the notification policy access the system NotificationManager reports for the
 * app.
 */
package com.beldelix.meditationtimer.utils.disturb.helper

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class DisturbModeHelperImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : DisturbModeHelper {

    /**
     * From API 24, changing Do Not Disturb needs notification policy access; below it, the mode
     * can always be enabled.
     */
    override fun canEnableDoNotDisturbMode(): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The check short-circuits, so below N the access flag is never read.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
            notificationManager.isNotificationPolicyAccessGranted
    }
}
