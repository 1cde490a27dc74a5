/*
 * Dagger module that binds the badge screen's model and presenter to their contract interfaces, so
 * requests for BadgesContract.Model or Presenter receive BadgesModel and BadgesPresenter.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.utils.di.module

import com.beldelix.meditationtimer.main.start.profile.badge.BadgesContract
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesModel
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesPresenter
import dagger.Binds
import dagger.Module

@Module
abstract class BadgeModule {

    @Binds
    abstract fun bindBadgeModel(badgeModel: BadgesModel): BadgesContract.Model

    @Binds
    abstract fun bindBadgePresenter(badgePresenter: BadgesPresenter): BadgesContract.Presenter
}
