/*
 * Dagger module that binds the daily goal and goal settings repository interfaces to their
 * implementations in singleton scope. It also provides a private SharedPreferences file. Because
 * that provider has no qualifier, every unqualified SharedPreferences dependency in this graph
 * resolves to that file.
 */
package com.beldelix.meditationtimer.utils.goal.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepository
import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepositoryImpl
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
abstract class DailyGoalModule {

    @Binds
    @Singleton
    abstract fun bindDailyGoalRepository(dailyGoalRepository: DailyGoalRepositoryImpl): DailyGoalRepository

    @Binds
    @Singleton
    abstract fun bindGoalSettingsRepository(goalSettingsRepositoryImpl: GoalSettingsRepositoryImpl): GoalSettingsRepository

    companion object {
        /**
         * This provider is unscoped, so Dagger calls it for each injection. Android's
         * getSharedPreferences returns the same cached instance for the same name within a
         * process.
         */
        @Provides
        fun providesDailyGoalPreferences(application: Application): SharedPreferences =
            application.getSharedPreferences("DAILY_GOAL_SETTINGS_PREFERENCES", Context.MODE_PRIVATE)
    }
}
