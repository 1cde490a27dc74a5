/*
 * Loads the current badges from BadgesModel when the view is loaded and hands the list to the
 * view, switching to the Main-qualified scheduler first so the view is only touched there.
 * Selecting a badge does not go through the model and shows its details directly.
 */
package com.beldelix.meditationtimer.main.start.profile.badge

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import io.reactivex.Scheduler
import timber.log.Timber
import javax.inject.Inject

class BadgesPresenter @Inject constructor(
        private val badgesModel: BadgesModel,
        @Main private val scheduler: Scheduler
) : BasePresenterImpl<BadgesContract.View>(), BadgesContract.Presenter {

    /**
     * Errors from the badge stream are only logged through Timber, so on failure the view is never
     * given a list.
     */
    override fun onViewLoaded() {
        (
                badgesModel.getCurrentBadges()
                        .observeOn(scheduler)
                        .subscribe({ badgesList ->
                            onView { showBadges(badgesList) }
                        }, Timber::e)
        ).attachToPresenter()
    }

    override fun onBadgeSelected(badgeViewData: BadgeViewData) {
        onView { showBadgeInformation(badgeViewData) }
    }
}
