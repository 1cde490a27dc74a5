/*
 * Defines the achievement screen's parts. The Provider supplies a Badge that may be null, the
 * Model turns it into BadgeViewData as a Single, and the Presenter fills the View with text and an
 * image resource id or hides sections.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement

import com.beldelix.meditationtimer.utils.badge.data.entity.Badge
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BasePresenter
import io.reactivex.Single

object AchievementContract {
    interface Model {
        fun loadBadge(): Single<BadgeViewData>
    }

    interface Provider {
        val badge: Badge?
    }

    interface View {
        fun closeScreen()
        fun setTitle(title: String)
        fun setImage(id: Int)
        fun setAchievement(text: String)
        fun setProgress(text: String)
        fun setNextLevelGoal(text: String)
        fun hideNextLevelDescription()
        fun hideDescription()
    }

    interface Presenter : BasePresenter<View> {
        fun onExitSelected()
    }
}
