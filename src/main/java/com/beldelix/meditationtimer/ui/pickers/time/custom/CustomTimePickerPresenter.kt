/*
 * Converts between milliseconds and the hour, minute and second picker values. On view load it
 * splits the stored time into the three parts for the view. On submit it sums the parts back to
 * milliseconds for the receiver.
 */
package com.beldelix.meditationtimer.ui.pickers.time.custom

import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class CustomTimePickerPresenter(private val timeReceiver: TimePickerContract.TimeReceiver,
                                private val currentTime: Long,
                                private val onTimeChangeListener: TimePickerContract.OnTimeChangeListener?)
    : BasePresenterImpl<CustomTimePickerContract.View>(), CustomTimePickerContract.Presenter {

    companion object {
        private const val HOUR_MULTIPLIER = 1000 * 60 * 60L
        private const val MINUTE_MULTIPLIER = 1000 * 60L
        private const val SECOND_MULTIPLIER = 1000L
    }

    override fun onTimeSelected(hoursValue: Int, minutesValue: Int, secondsValue: Int) {

        // Example: 1 h, 2 min, 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms. The Long
        // multipliers keep the products in Long.
        val hours = hoursValue * HOUR_MULTIPLIER
        val minutes = minutesValue * MINUTE_MULTIPLIER
        val seconds = secondsValue * SECOND_MULTIPLIER
        val time = hours + minutes + seconds

        timeReceiver.onTimeSubmit(time)
    }

    override fun onHoursChanged(hours: Int) {
        onTimeChangeListener?.onHoursChanged(hours)
    }

    override fun onMinutesChanged(minutes: Int) {
        onTimeChangeListener?.onMinutesChanged(minutes)
    }

    override fun onSecondsChanged(seconds: Int) {
        onTimeChangeListener?.onSecondsChanged(seconds)
    }

    override fun onViewLoaded() {
        when (currentTime) {
            // Int.MAX_VALUE stands for "no time set": start the pickers from zero
            Int.MAX_VALUE.toLong() -> onView { setUpCurrentTime(0, 0, 0) }
            else -> {
                val hours = (currentTime / HOUR_MULTIPLIER).toInt()
                // Example: 3,723,000 ms gives 1 hour; the remainder of 123,000 gives 2 minutes,
                // and 3,000 gives 3 seconds. Hours above 23 are passed on as they are.
                val minutes = ((currentTime % HOUR_MULTIPLIER) / MINUTE_MULTIPLIER).toInt()
                val seconds = ((currentTime % MINUTE_MULTIPLIER) / SECOND_MULTIPLIER).toInt()
                onView { setUpCurrentTime(hours, minutes, seconds) }
            }
        }

    }
}
