/*
 * Supplies the achievement screen's model and badge provider to Dagger. AchievementModel is bound
 * as AchievementContract.Model without a factory body, and the provider is the injected Fragment
 * itself, cast to AchievementContract.Provider.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement.utils.di.module

import androidx.fragment.app.Fragment

import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementContract
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementModel

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class AchievementModule {

    /**
     * For this binding to resolve, Dagger must be able to build AchievementModel itself.
     */
    @Binds
    abstract fun bindAchievementModel(achievementModel: AchievementModel): AchievementContract.Model

    companion object {
        /**
         * The injected Fragment must implement AchievementContract.Provider. Otherwise this cast
         * throws ClassCastException when injection runs.
         */
        @Provides
        fun provideBadgeProvider(fragment: Fragment): AchievementContract.Provider =
            fragment as AchievementContract.Provider
    }
}
