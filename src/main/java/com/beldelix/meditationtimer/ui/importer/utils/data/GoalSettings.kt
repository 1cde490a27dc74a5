/*
 * Holds goal and streak settings values; every field has a false or zero default.
 */
package com.beldelix.meditationtimer.ui.importer.utils.data

data class GoalSettings(
    val streakIncreasedFlag: Boolean = false,
    val streakChangedByMeditation: Boolean = false,
    val sessionCount: Int = 0,
    val sessionDuration: Long = 0
)
