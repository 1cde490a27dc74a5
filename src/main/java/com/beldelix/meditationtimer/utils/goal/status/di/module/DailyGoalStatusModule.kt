/*
 * Dagger module that binds DailyGoalStatusRepository to its implementation. The binding carries no
 * scope, but the implementation's own @Singleton annotation makes it a single instance.
 */
package com.beldelix.meditationtimer.utils.goal.status.di.module

import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepositoryImpl

import dagger.Binds
import dagger.Module

@Module
abstract class DailyGoalStatusModule {

    @Binds
    abstract fun bindDailyGoalStatusRepository(dailyGoalStatusRepository: DailyGoalStatusRepositoryImpl): DailyGoalStatusRepository
}
