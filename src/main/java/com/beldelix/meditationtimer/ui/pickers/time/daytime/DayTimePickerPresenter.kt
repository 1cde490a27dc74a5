/*
 * Converts between a time of day in milliseconds and picker hours and minutes, and keeps the off
 * toggle consistent with the chosen time. The initial values are fixed at construction and pushed
 * to the view when it loads.
 */
package com.beldelix.meditationtimer.ui.pickers.time.daytime

import com.beldelix.meditationtimer.ui.pickers.time.daytime.utils.DayTimeFormatter
import com.beldelix.meditationtimer.ui.pickers.utils.OnDayTimeSelectionSubmitListener
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class DayTimePickerPresenter(
    private val time: Long,
    private val isOffButtonEnabled: Boolean,
    private val dayTimeFormatter: DayTimeFormatter,
    private val dayTimeSelectionSubmitListener: OnDayTimeSelectionSubmitListener
) : BasePresenterImpl<DayTimePickerContract.View>(),
    DayTimePickerContract.Presenter {
    override fun onViewLoaded() {
        val dayTime = dayTimeFormatter.getDayTime(time)
        onView {
            setTime(dayTime.first, dayTime.second)
            setOffButtonEnabled(isOffButtonEnabled)
        }
    }

    override fun onTimeSelected(hoursValue: Int, minutesValue: Int, isOffButtonEnabled: Boolean) {
        // For example, 7 h 30 min gives 25,200,000 + 1,800,000 = 27,000,000 ms from midnight.
        val time = hoursValue * 3_600_000L + minutesValue * 60_000L
        dayTimeSelectionSubmitListener.onDayTimeSelectionSubmitted(time, isOffButtonEnabled)
    }

    override fun onOffButtonClicked(isOffButtonEnabled: Boolean) {
        // The incoming flag is inverted: false checks the button and resets the pickers to 00:00,
        // while true only unchecks it.
        val updatedState = !isOffButtonEnabled

        onView {
            setOffButtonEnabled(updatedState)
            if (updatedState) {
                setTime(0, 0)
            }
        }
    }

    override fun onPickerScrolled() {
        onView {
            setOffButtonEnabled(false)
        }
    }
}
