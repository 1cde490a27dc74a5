/*
 * Dagger module that binds the streak repository and mapper interfaces to their Impl classes, so
 * whatever injects StreakDateRepository or MeditationStreakMapper receives those classes; Dagger
 * must be able to build each Impl itself.
 */
package com.beldelix.meditationtimer.utils.streak.di

import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepositoryImpl
import com.beldelix.meditationtimer.utils.streak.data.mapper.MeditationStreakMapper
import com.beldelix.meditationtimer.utils.streak.data.mapper.MeditationStreakMapperImpl

import dagger.Binds
import dagger.Module

@Module
abstract class StreakModule {

   @Binds
   abstract fun bindStreakRepository(streakRepository: StreakDateRepositoryImpl): StreakDateRepository

   @Binds
   abstract fun bindMeditationStreakMapper(meditationStreakMapper: MeditationStreakMapperImpl): MeditationStreakMapper
}
