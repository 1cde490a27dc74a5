/*
 * Supplies a pair of strings for a reminder message.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.reminder

internal interface ReminderMessageProvider {
    fun provideReminderMessage(): Pair<String, String>
}
