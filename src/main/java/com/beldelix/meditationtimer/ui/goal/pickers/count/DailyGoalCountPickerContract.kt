/*
 * Defines the three roles of the daily-goal session-count picker: the model supplies the current
 * goal, the off value and the choices and saves a chosen count, the presenter handles submission,
 * and the view shows the picker or closes.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.count

import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable
import io.reactivex.Single

object DailyGoalCountPickerContract {

    interface View {

        fun closeScreen()

        /**
         * The off value and the values array are passed on unchanged to the count picker.
         */
        fun showCountPicker(currentValue: Int, offValue: Int, values: IntArray)
    }

    interface Presenter : BasePresenter<View> {

        fun onValueSubmitted(value: Int)
    }

    interface Model {

        fun saveDailyGoalSessionCount(value: Int): Completable

        fun loadValueSet(): Single<IntArray>

        fun loadOffValue(): Single<Int>

        fun loadCurrentValue(): Single<Int>
    }
}
