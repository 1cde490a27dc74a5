package com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider

/**
 * Implementations return milliseconds from now until the scheduled work should run.
 */
interface WorkDelayProvider {

    /**
     * Provides difference between passed time and current time in millis
     *
     * @return time difference in millis
     */
    fun provideWorkDelay(millis: Long): Long
}
