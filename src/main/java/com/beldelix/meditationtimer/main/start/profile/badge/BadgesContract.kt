/*
 * Splits the badges screen into a view that shows a badge list or one badge's details, a presenter
 * that reacts to a tap, and a model that loads badges as Rx streams.
 */
package com.beldelix.meditationtimer.main.start.profile.badge

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Maybe
import io.reactivex.Single

interface BadgesContract {
    interface View {
        fun showBadges(badgesList: List<BadgeViewData>)
        fun showBadgeInformation(badgeViewData: BadgeViewData)
    }

    interface Presenter : BasePresenter<View> {
        fun onBadgeSelected(badgeViewData: BadgeViewData)
    }

    interface Model {
        /**
         * Completing empty means there is no contribution badge to report.
         */
        fun getContributionBadge(): Maybe<BadgeViewData>
        fun getNewBadges(): Single<List<BadgeViewData>>
        fun getCurrentBadges(): Single<List<BadgeViewData>>
    }
}
