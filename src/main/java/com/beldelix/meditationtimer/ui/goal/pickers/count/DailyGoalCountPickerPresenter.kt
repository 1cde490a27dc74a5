/*
 * Drives the picker screen. When the view loads, it waits for the model's current value, off value
 * and choices, combines them into one Triple, and hands them to the view on the UI scheduler. A
 * submitted count is saved first, and the screen is closed only after the save completes. Both
 * subscriptions are attached to the presenter.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.count

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3

class DailyGoalCountPickerPresenter(
    private val model: DailyGoalCountPickerContract.Model,
    private val uiScheduler: Scheduler
) : BasePresenterImpl<DailyGoalCountPickerContract.View>(),
    DailyGoalCountPickerContract.Presenter {

    /**
     * zip emits once, and only after all three singles succeed; for example, a goal of 3 gives
     * Triple(3, 0, values).
     */
    override fun onViewLoaded() {
        (
            Single.zip(
                model.loadCurrentValue(),
                model.loadOffValue(),
                model.loadValueSet(),
                Function3<Int, Int, IntArray, Triple<Int, Int, IntArray>> { currentValue, offValue, values ->
                    Triple(currentValue, offValue, values)
                }
            )
                .observeOn(uiScheduler)
                .subscribe { (currentValue, offValue, values) ->
                    onView { showCountPicker(currentValue, offValue, values) }
                }
        ).attachToPresenter()
    }

    override fun onValueSubmitted(value: Int) {
        (
            model.saveDailyGoalSessionCount(value)
                .observeOn(uiScheduler)
                .subscribe {
                    // Runs only when the save Completable completes, so the screen closes after
                    // the goal is stored.
                    onView { closeScreen() }
                }
        ).attachToPresenter()
    }
}
