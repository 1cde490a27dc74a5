package com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities

/**
 * Represents a meditation streak.
 *
 * @property streakTimeLong Time value of the streak
 * */
data class MeditationStreak(val streakTimeLong: Long)
