/*
 * Sends meditation-settings events to the Flurry analytics SDK as the Analytics implementation.
 * The constructor initialises Flurry with the key and the log flag, so the object must exist
 * before any event or session call goes through it. trackMeditationSettings drops sessions shorter
 * than a minute. Otherwise it builds one event map from small private helpers, each of which pairs
 * a companion-object key with a string value. The helpers turn milliseconds into whole seconds and
 * sound ids into localized names through the stored context.
 */
package com.beldelix.meditationtimer.utils.analytics

import android.content.Context
import com.flurry.android.FlurryAgent
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.date.format.DateFormatter
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import java.util.Date

class FlurryAgentAnalytics(
    private val context: Context,
    key: String,
    isLogEnabled: Boolean
) : Analytics {

    init {
        // Runs on construction, so Flurry is set up before startSession or any logEvent made
        // through this object.
        FlurryAgent.init(context, key)
        FlurryAgent.setLogEnabled(isLogEnabled)
    }

    @Suppress("MagicNumber")
    override fun trackMeditationSettings(
        meditationPreset: Preset,
        bells: List<Bell>,
        meditationDate: Date,
        duration: Long,
        quotesEnabled: Boolean,
        theme: String
    ) {
        // duration is in milliseconds and integer division truncates, so 59999 ms gives 59 and is
        // skipped, while 60000 ms gives 60 and is logged.
        if ((duration / 1000) >= MINIMUM_MEDITATION_DURATION_TO_LOG) {
            // Every key in the map is a distinct constant, so no pair overwrites another and the
            // event carries ten parameters.
            FlurryAgent.logEvent(
                MEDITATION_SETTINGS, mapOf(
                    getPreparationDuration(meditationPreset.gettingReadyDuration),
                    getMeditationDuration(meditationPreset.meditationDuration),
                    getBellRingInterval(bells.firstOrNull()?.interval ?: 0L),
                    getBellRingSound(bells.firstOrNull()?.bellSounds),
                    getBackgroundMusic(
                        meditationPreset.useBackgroundMusic,
                        meditationPreset.backgroundMusicTrack
                    ),
                    getSessionEndSound(meditationPreset.sessionEndIndicator),
                    getMeditationDate(meditationDate),
                    getActualMeditationDuration(duration),
                    getQuotesSetting(quotesEnabled),
                    getThemeSetting(theme)
                )
            )
        }
    }

    override fun startSession(context: Context) {
        // Forwards to Flurry; each start is expected to be matched by endSession on the same
        // context.
        FlurryAgent.onStartSession(context)
    }

    override fun endSession(context: Context) {
        FlurryAgent.onEndSession(context)
    }

    private fun getPreparationDuration(durationMilliseconds: Long): Pair<String, String?> {
        return Pair(
            PREPARATION_DURATION,
            millisecondToSecondsString(durationMilliseconds)
        )
    }

    private fun getMeditationDuration(durationMilliseconds: Long): Pair<String, String?> {
        return Pair(
            MEDITATION_DURATION,
            millisecondToSecondsString(durationMilliseconds)
        )
    }

    /**
     * Receives the first bell's interval, or 0 when the bell list is empty, which is reported as
     * "0".
     */
    private fun getBellRingInterval(interval: Long): Pair<String, String?> {
        return Pair(
            BELL_RING_INTERVAL,
            millisecondToSecondsString(interval)
        )
    }

    /**
     * A null sound, which comes from an empty bell list, is reported as the literal NO BELL
     * instead of a resource name.
     */
    private fun getBellRingSound(bellSound: SoundsIds.BellSounds?): Pair<String, String?> {
        return Pair(
            BELL_RING_SOUND,
            bellSound?.let { context.getString(bellSound.nameId) } ?: "NO BELL")

    }

    private fun getBackgroundMusic(
        backGroundMusicEnabled: Boolean,
        music: SoundsIds.BackgroundSounds
    ): Pair<String, String?> {
        // The track name is looked up only when music is enabled; otherwise the value is "off"
        // whatever the track is.
        return Pair(
            BACKGROUND_MUSIC,
            if (backGroundMusicEnabled) context.getString(music.nameId) else "off"
        )
    }

    private fun getSessionEndSound(sessionEndSoundId: SoundsIds.EndIndicator): Pair<String, String?> {
        return Pair(
            SESSION_END_SOUND,
            context.getString(sessionEndSoundId.nameId)
        )
    }

    private fun getMeditationDate(date: Date): Pair<String, String> {
        return Pair(MEDITATION_DATE, DateFormatter.formatDateAndTimeForAnalytics(date))
    }

    private fun getActualMeditationDuration(durationMilliseconds: Long): Pair<String, String?> {
        return Pair(ACTUAL_MEDITATION_DURATION, millisecondToSecondsString(durationMilliseconds))
    }

    private fun getQuotesSetting(quotesEnabled: Boolean): Pair<String, String?> {
        return Pair(QUOTES_SETTING, if (quotesEnabled) "ON" else "OFF")
    }

    private fun getThemeSetting(theme: String): Pair<String, String?> {
        return Pair(THEME_SETTING, theme)
    }

    /**
     * Truncates toward zero, so 1500 gives "1", 999 gives "0" and -1500 gives "-1".
     */
    private fun millisecondToSecondsString(millisecond: Long): String {
        return (millisecond / 1000).toString()
    }

    companion object {
        private const val PREPARATION_DURATION = "preparationDuration"
        private const val MEDITATION_DURATION = "meditationDuration"
        private const val BELL_RING_INTERVAL = "bellRingInterval"
        private const val BELL_RING_SOUND = "bellRingSound"
        private const val BACKGROUND_MUSIC = "backgroundMusic"
        private const val SESSION_END_SOUND = "sessionEndSound"
        private const val MEDITATION_SETTINGS = "MEDITATION_SETTINGS"
        private const val MEDITATION_DATE = "meditationDate"
        private const val ACTUAL_MEDITATION_DURATION = "actualMeditationDuration"
        private const val QUOTES_SETTING = "quotesSetting"
        private const val THEME_SETTING = "themeSetting"
        /**
         * Compared in seconds against the truncated actual duration, not in milliseconds.
         */
        private const val MINIMUM_MEDITATION_DURATION_TO_LOG = 60
    }
}
