/*
 * Links the model to the view and passes the final duration to the receiver. onViewLoaded
 * subscribes to validity first, with errors ignored, and then loads the presets. Both
 * subscriptions are attached to the presenter's lifecycle. Edit callbacks go straight to the model
 * setters.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.duration

import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class DurationTimePickerPresenter(
    private val currentTime: Long,
    private val receiver: TimePickerContract.TimeReceiver,
    private val model: DurationTimePickerContract.Model
) : BasePresenterImpl<DurationTimePickerContract.View>(),
    DurationTimePickerContract.Presenter {

    override fun onViewLoaded() {
        (
            model.isTimeValidObservable()
                .subscribe({ isTimeValid -> onView { changeTimePickerState(isTimeValid) } }, {})
        ).attachToPresenter()

        (
            model.loadTimeSet()
                .subscribe { times -> onView { showTimePicker(times = times, currentTime = currentTime) } }
        ).attachToPresenter()
    }

    override fun onTimeSubmitted(time: Long) {
        // Times under 1000 ms fall back to the starting time. For example, 0 submits currentTime,
        // while 300000 is submitted unchanged.
        if (time >= 1_000) receiver.onTimeSubmit(time) else receiver.onTimeSubmit(currentTime)
    }

    override fun onHoursChanged(hours: Int) = model.setHours(hours)

    override fun onMinutesChanged(minutes: Int) = model.setMinutes(minutes)

    override fun onSecondsChanged(seconds: Int) = model.setSeconds(seconds)
}
