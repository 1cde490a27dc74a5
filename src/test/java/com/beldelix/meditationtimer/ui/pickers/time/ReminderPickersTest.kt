package com.beldelix.meditationtimer.ui.pickers.time

import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.pickers.time.days.DaysPickerContract
import com.beldelix.meditationtimer.ui.pickers.time.days.DaysPickerPresenter
import com.beldelix.meditationtimer.ui.pickers.time.daytime.DayTimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.daytime.DayTimePickerPresenter
import com.beldelix.meditationtimer.ui.pickers.time.daytime.utils.DayTimeFormatterImpl
import com.beldelix.meditationtimer.ui.pickers.utils.OnDaySelectionSubmitListener
import com.beldelix.meditationtimer.ui.pickers.utils.OnDayTimeSelectionSubmitListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The missed-days and streak-loss time pickers: their off button, wheels and submitted values. */
@RunWith(HostTestRunner::class)
class ReminderPickersTest {

    private val events = mutableListOf<String>()

    @Test
    fun theDaysPickerOffButtonZeroesTheWheelAndAScrollTurnsItOff() {
        val view = object : DaysPickerContract.View {
            override fun setDayPickerValue(day: Int) { events += "day $day" }
            override fun setOffButtonEnabled(isEnabled: Boolean) { events += "off $isEnabled" }
        }
        val listener = object : OnDaySelectionSubmitListener {
            override fun onDaySelectionSubmitted(isSelected: Boolean, day: Int) { events += "submitted $day off=$isSelected" }
        }
        val presenter = DaysPickerPresenter(3, listener, false)
        presenter.takeView(view)
        presenter.onOffButtonClicked(false)
        presenter.onDayPickerScrolled()
        presenter.onOffButtonClicked(false)
        presenter.onOffButtonClicked(true)
        presenter.onDaySubmitted(false, 4)
        assertEquals(listOf("off false", "day 3", "off true", "day 0", "off false", "off true", "day 0", "off false", "submitted 4 off=false"), events)
    }

    @Test
    fun theTimePickerShowsTheStoredTimeAndSubmitsTheWheelsAsMillisOfTheDay() {
        val view = object : DayTimePickerContract.View {
            override fun setTime(hours: Int, minutes: Int) { events += "time $hours:$minutes" }
            override fun setOffButtonEnabled(isEnabled: Boolean) { events += "off $isEnabled" }
        }
        val listener = object : OnDayTimeSelectionSubmitListener {
            override fun onDayTimeSelectionSubmitted(time: Long, isOffButtonEnabled: Boolean) { events += "submitted $time off=$isOffButtonEnabled" }
        }
        val presenter = DayTimePickerPresenter(73_800_000, true, DayTimeFormatterImpl(), listener)
        presenter.takeView(view)
        presenter.onOffButtonClicked(true)
        presenter.onOffButtonClicked(false)
        presenter.onPickerScrolled()
        presenter.onTimeSelected(7, 30, false)
        assertEquals(listOf("time 20:30", "off true", "off false", "off true", "time 0:0", "off false", "submitted 27000000 off=false"), events)
    }
}
