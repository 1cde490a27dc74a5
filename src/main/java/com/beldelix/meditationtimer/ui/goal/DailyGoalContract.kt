/*
 * Declares the view, presenter and model roles for the daily goal screen.
 */
package com.beldelix.meditationtimer.ui.goal

import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Flowable

interface DailyGoalContract {
    /**
     * For each of the session, duration and overall progress sections, there is an enable method
     * that carries values and a disable method.
     */
    interface View {
        fun enableSession(sessionGoal: Int, currentSessionCount: Int, sessionProgress: Int)
        fun disableSession()
        fun enableDuration(durationGoal: Long, duration: Long, durationProgress: Int)
        fun disableDuration()
        fun enableProgress(totalProgress: Int, streak: Int, completed: Boolean)
        fun disableProgress()
        fun showHelp()
    }

    interface Presenter : BasePresenter<View> {
        fun onGoalHelpSelected()
    }

    interface Model {
        /**
         * Returns a Flowable, so the goal status can be emitted repeatedly rather than once.
         */
        fun loadDailyGoal(): Flowable<DailyGoalStatus>
    }
}
