/*
 * Groups the time picker's contracts. View and Presenter cover the picker screen.
 * TimePickerNavigator lets a child ask for the custom picker. TimeReceiver and
 * OnTimeChangeListener carry a submitted time, or individual hour, minute and second edits, back
 * up to a parent. Times travel as Long values.
 */
package com.beldelix.meditationtimer.ui.pickers.time

import com.beldelix.meditationtimer.utils.base.BasePresenter

object TimePickerContract {

    /**
     * Zero as a Long, kept in one shared place for time values.
     */
    const val OFF_VALUE = 0L

    interface View {

        fun openSetTimePicker(timeValues: LongArray, currentTime: Long)

        fun openCustomTimePicker(currentTime: Long)

        fun hideTitle()

        fun setTitle(newTitle: String)
    }

    interface Presenter : BasePresenter<View> {

        fun onTimeSubmit(time: Long)

        fun onCustomTimeSelected()

        fun onHoursChanged(hours: Int)

        fun onMinutesChanged(minutes: Int)

        fun onSecondsChanged(seconds: Int)
    }

    interface TimePickerNavigator {

        fun openCustomPicker()
    }

    interface TimeReceiver {

        fun onTimeSubmit(time: Long)
    }

    interface OnTimeChangeListener {

        fun onHoursChanged(hours: Int)

        fun onMinutesChanged(minutes: Int)

        fun onSecondsChanged(seconds: Int)
    }
}
