/*
 * Contract for picking a preparation time: the model supplies the choices in milliseconds, the
 * view shows them, and the presenter passes on the chosen time.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.preparation

import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Single

object PreparationTimePickerContract {

    interface View {
        fun showTimePicker(currentTime: Long, times: LongArray)
    }

    interface Presenter : BasePresenter<View> {
        fun onTimeSubmitted(time: Long)
    }

    interface Model {
        fun loadTimeSet(): Single<LongArray>
    }
}
