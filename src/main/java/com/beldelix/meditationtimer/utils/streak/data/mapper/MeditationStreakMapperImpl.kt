/*
 * Implements the mapper by passing the Long to the MeditationStreak constructor and reading
 * streakTimeLong back out; it keeps no state, and its @Inject constructor lets Dagger build it.
 */
package com.beldelix.meditationtimer.utils.streak.data.mapper

import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak

import javax.inject.Inject

class MeditationStreakMapperImpl @Inject constructor() : MeditationStreakMapper {

   override fun mapToMeditationStreak(meditationStreakDuration: Long): MeditationStreak {
      return MeditationStreak(meditationStreakDuration)
   }

   override fun mapToStreakTimeLong(meditationStreak: MeditationStreak): Long {
      return meditationStreak.streakTimeLong
   }
}
