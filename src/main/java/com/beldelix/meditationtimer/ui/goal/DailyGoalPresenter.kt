/*
 * Loads the daily goal status once the view is ready and shows it to the view on the UI scheduler.
 * Each status the model emits goes to setView, which splits one DailyGoalStatus into three
 * independent sections: overall progress, session count and duration. Each section either enables
 * its view widget with figures from the status or disables it, depending on whether that goal is
 * set.
 */
package com.beldelix.meditationtimer.ui.goal

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import io.reactivex.Scheduler

class DailyGoalPresenter(
    private val model: DailyGoalContract.Model,
    private val uiScheduler: Scheduler) : DailyGoalContract.Presenter, BasePresenterImpl<DailyGoalContract.View>() {

    /**
     * The subscription is registered with the presenter through attachToPresenter, and every
     * status the model emits re-renders all three sections.
     */
    override fun onViewLoaded() {
        (
            model.loadDailyGoal()
                .observeOn(uiScheduler)
                .subscribe(::setView)
        ).attachToPresenter()
    }

    override fun onGoalHelpSelected() = onView { showHelp() }

    /**
     * The three steps read the same status but do not depend on each other, so their order only
     * sets the order of the view calls.
     */
    private fun setView(dailyGoalStatus: DailyGoalStatus) {
        setProgress(dailyGoalStatus)
        setSessions(dailyGoalStatus)
        setDuration(dailyGoalStatus)
    }

    private fun setProgress(dailyGoalStatus: DailyGoalStatus) {
        if (dailyGoalStatus.isDailyGoalEnabled) {
            onView {
                enableProgress(
                    dailyGoalStatus.totalProgress, dailyGoalStatus.streakCount,
                    dailyGoalStatus.todayCompleted
                )
            }
        } else {
            onView { disableProgress() }
        }
    }

    private fun setSessions(dailyGoalStatus: DailyGoalStatus) {
        if (dailyGoalStatus.isSessionEnabled) {
            onView {
                enableSession(
                    dailyGoalStatus.sessionGoal, dailyGoalStatus
                        .currentSessionCount, dailyGoalStatus.sessionProgress
                )
            }
        } else {
            onView { disableSession() }
        }
    }

    private fun setDuration(dailyGoalStatus: DailyGoalStatus) {
        if (dailyGoalStatus.isDurationEnabled) {
            onView {
                enableDuration(
                    dailyGoalStatus.durationGoal, dailyGoalStatus
                        .currentDuration, dailyGoalStatus.durationProgress
                )
            }
        } else {
            onView { disableDuration() }
        }
    }
}
