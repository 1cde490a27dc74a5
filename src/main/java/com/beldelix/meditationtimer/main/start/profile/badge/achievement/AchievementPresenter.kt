/*
 * Loads one badge through the model and shows it on the achievement screen, on the injected
 * main-thread scheduler. onViewLoaded subscribes to model.loadBadge(), moves the result onto that
 * scheduler and hands the subscription to attachToPresenter. Errors go only to Timber, so a failed
 * load leaves the screen unfilled. showBadge sets the title and image, then either fills or hides
 * each optional row.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import com.beldelix.meditationtimer.utils.progress.ProgressFormatter
import io.reactivex.Scheduler
import timber.log.Timber
import javax.inject.Inject

class AchievementPresenter @Inject constructor(
        private val progressFormatter: ProgressFormatter,
        private val model: AchievementContract.Model,
        @Main private val scheduler: Scheduler
) : BasePresenterImpl<AchievementContract.View>(), AchievementContract.Presenter {

    override fun onViewLoaded() {
        model.loadBadge()
                .observeOn(scheduler)
                .subscribe({ badgeViewData ->
                    onView { showBadge(badgeViewData) }
                }, Timber::e)
                .attachToPresenter()
    }

    override fun onExitSelected() {
        onView { closeScreen() }
    }

    /**
     * Empty texts, as the mapper gives for level 0 and for the max level, hide their rows.
     */
    private fun AchievementContract.View.showBadge(badgeViewData: BadgeViewData) {
        setTitle(badgeViewData.name)
        setImage(badgeViewData.icon)
        if (badgeViewData.description.isEmpty()) {
            hideDescription()
        } else {
            setAchievement(badgeViewData.description)
        }
        // A null progress skips setProgress, and nothing hides that row, so it keeps whatever it
        // already showed.
        badgeViewData.badge.progress?.let { setProgress(progressFormatter.formatProgress(it)) }
        if (badgeViewData.nextDescription.isEmpty()) {
            hideNextLevelDescription()
        } else {
            setNextLevelGoal(badgeViewData.nextDescription)
        }
    }
}
