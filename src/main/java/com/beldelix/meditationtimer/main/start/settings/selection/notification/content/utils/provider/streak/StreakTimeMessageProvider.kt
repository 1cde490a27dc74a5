/*
 * Formats a streak reminder time and its enabled flag into a label.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.streak

interface StreakTimeMessageProvider {
    fun providerStreakTimeString(
        time: Long,
        isStreakEnabled: Boolean
    ): String
}
