/*
 * Loads the picker data when the view is ready and saves a submitted duration, and it only touches
 * the view on the UI scheduler.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.time

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Contains business logic for handling user interactions with UI
 */
class DailyGoalTimePickerPresenter(
    private val model: DailyGoalTimePickerContract.Model,
    private val uiScheduler: Scheduler
) : BasePresenterImpl<DailyGoalTimePickerContract.View>(),
    DailyGoalTimePickerContract.Presenter {
    override fun onViewLoaded() {
        // Zip emits once, and only after both sources succeed, pairing the stored duration with
        // the choices so the picker opens with both values at once.
        Single.zip(
            model.loadCurrentTime(), model.loadTimeSet(),
            BiFunction { currentTime: Long, values: LongArray ->
                currentTime to values
            }
        ).observeOn(uiScheduler)
            .subscribe { (currentValue, values) ->
                onView { showTimePicker(currentValue, values) }
            }
            .attachToPresenter()
    }

    override fun onTimeSubmitted(time: Long) {
        // The screen closes only after the save completes. Completion is observed on the UI
        // scheduler because closeScreen changes fragments.
        model.saveDailyGoalDurationTime(time)
            .observeOn(uiScheduler)
            .subscribe { onView { closeScreen() } }
            .attachToPresenter()
    }
}
