/*
 * Presenter for the time picker screen. When the view loads, it opens the set-time picker with the
 * time values and the current time, then hides or sets the title. Choosing a custom time opens the
 * custom picker with the same current time. A submitted time goes straight to the receiver, and
 * hour, minute and second changes go to the optional listener, which is skipped when it is null.
 */
package com.beldelix.meditationtimer.ui.pickers.time

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class TimePickerPresenter(private val timeReceiver: TimePickerContract.TimeReceiver,
                          private val timeValues: LongArray,
                          private val currentTime: Long,
                          private val title: String,
                          private val onTimeChangeListener: TimePickerContract.OnTimeChangeListener?)
    : BasePresenterImpl<TimePickerContract.View>(),
        TimePickerContract.Presenter {

    override fun onViewLoaded() {
        onView { openSetTimePicker(timeValues, currentTime) }
        when {
            // A whitespace-only title counts as blank, so the title is hidden rather than shown
            // empty.
            title.isBlank() -> onView { hideTitle() }
            else -> onView { setTitle(title) }
        }
    }

    override fun onCustomTimeSelected() = onView { openCustomTimePicker(currentTime) }

    override fun onTimeSubmit(time: Long) = timeReceiver.onTimeSubmit(time)

    override fun onHoursChanged(hours: Int) {
        onTimeChangeListener?.onHoursChanged(hours)
    }

    override fun onMinutesChanged(minutes: Int) {
        onTimeChangeListener?.onMinutesChanged(minutes)
    }

    override fun onSecondsChanged(seconds: Int) {
        onTimeChangeListener?.onSecondsChanged(seconds)
    }
}
