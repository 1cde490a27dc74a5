/*
 * Declares the roles for choosing a daily goal duration: the model loads choices and the current
 * value and saves a pick, the presenter receives picks, and the view shows the picker and closes.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.time

import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Contains interactions between default component parts of MVP architecture
 */
object DailyGoalTimePickerContract {
    interface View {
        fun showTimePicker(currentTime: Long, times: LongArray)
        fun closeScreen()
    }

    interface Presenter : BasePresenter<View> {
        fun onTimeSubmitted(time: Long)
    }

    interface Model {
        fun loadTimeSet(): Single<LongArray>
        fun loadCurrentTime(): Single<Long>
        /**
         * Completes once the chosen duration is stored, and the presenter waits for this before
         * closing the screen.
         */
        fun saveDailyGoalDurationTime(time: Long): Completable
    }
}
