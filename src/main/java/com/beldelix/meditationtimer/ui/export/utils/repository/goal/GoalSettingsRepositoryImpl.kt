/*
 * Stores goal settings in a dedicated SharedPreferences file. The getter rebuilds a GoalSettings
 * from all stored entries, and the setter converts it to a key-value map and writes it
 * synchronously with commit.
 */
package com.beldelix.meditationtimer.ui.export.utils.repository.goal

import android.content.SharedPreferences
import com.beldelix.meditationtimer.ui.importer.utils.data.GoalSettings
import com.beldelix.meditationtimer.utils.preferences.putMap
import javax.inject.Inject

class GoalSettingsRepositoryImpl @Inject constructor(
    private val goalsSharedPreferences: SharedPreferences
) : GoalSettingsRepository {

    override var goalsSettings: GoalSettings
        get() = goalsSharedPreferences.all.toImportedGoal()
        set(goalSettings) {
            goalsSharedPreferences
                .edit()
                .putMap(goalSettings.convertImportGoalToMap())
                .commit()
        }

    /**
     * These keys must match the ones read back in toImportedGoal.
     */
    private fun GoalSettings.convertImportGoalToMap(): Map<String, Any> = mapOf(
        STREAK_INCREASED_FLAG_KEY to streakIncreasedFlag,
        STREAK_CHANGED_BY_MEDITATING_KEY to streakChangedByMeditation,
        SESSION_COUNT_KEY to sessionCount,
        DURATION_KEY to sessionDuration
    )

    /**
     * Missing keys fall back to false, 0 and 0L, so an empty preferences file yields default
     * settings; a value stored under a key with another type fails the cast and throws.
     */
    private fun Map<String, *>.toImportedGoal() =
        GoalSettings(
            streakIncreasedFlag = this[STREAK_INCREASED_FLAG_KEY] as Boolean? == true,
            streakChangedByMeditation = this[STREAK_CHANGED_BY_MEDITATING_KEY] as Boolean? == true,
            sessionCount = this[SESSION_COUNT_KEY] as Int? ?: 0,
            sessionDuration = this[DURATION_KEY] as Long? ?: 0L
        )

    companion object {

        private const val STREAK_INCREASED_FLAG_KEY = "streakIncreasedFlag.key"
        private const val STREAK_CHANGED_BY_MEDITATING_KEY =
            "streakChangedByMeditating.key"
        private const val SESSION_COUNT_KEY = "sessionCount.key"
        private const val DURATION_KEY = "duration.key"
    }
}
