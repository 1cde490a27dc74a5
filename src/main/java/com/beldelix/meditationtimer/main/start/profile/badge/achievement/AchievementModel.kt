/*
 * Builds the achievement screen's view data by reading the badge from the Provider and mapping it
 * with BadgeMapper. The work is subscribed on the Io-qualified scheduler.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.di.qualifier.Io
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class AchievementModel @Inject constructor(
        private val provider: AchievementContract.Provider,
        private val mapper: BadgeMapper,
        @Io private val scheduler: Scheduler
) : AchievementContract.Model {

    /**
     * If the provider returns null, RxJava's fromCallable emits a NullPointerException error, so
     * the mapper never receives null.
     */
    override fun loadBadge(): Single<BadgeViewData> = Single.fromCallable { provider.badge }
            .map(mapper::mapToViewData)
            .subscribeOn(scheduler)
}
