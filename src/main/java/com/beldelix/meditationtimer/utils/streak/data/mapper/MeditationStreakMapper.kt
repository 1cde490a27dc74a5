/*
 * Converts both ways between a streak duration held as a Long and the MeditationStreak entity.
 */
package com.beldelix.meditationtimer.utils.streak.data.mapper

import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak

interface MeditationStreakMapper {

   fun mapToMeditationStreak(meditationStreakDuration: Long): MeditationStreak

   fun mapToStreakTimeLong(meditationStreak: MeditationStreak): Long
}
