/*
 * MVP contract for picking a meditation duration. The view shows a picker and enables or disables
 * its done control. The presenter gets submitted times and hour, minute and second edits. The
 * model supplies preset times and reports whether the custom time is valid.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.duration

import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Observable
import io.reactivex.Single

object DurationTimePickerContract {

    interface View {
        fun showTimePicker(
            currentTime: Long,
            times: LongArray
        )

        fun changeTimePickerState(isEnabled: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun onTimeSubmitted(time: Long)
        fun onHoursChanged(hours: Int)
        fun onMinutesChanged(minutes: Int)
        fun onSecondsChanged(seconds: Int)
    }

    interface Model {
        /**
         * The presenter passes this array unchanged to View.showTimePicker as its times.
         */
        fun loadTimeSet(): Single<LongArray>
        fun setHours(hours: Int)
        fun setMinutes(minutes: Int)
        fun setSeconds(seconds: Int)
        fun isTimeValidObservable(): Observable<Boolean>
    }
}
