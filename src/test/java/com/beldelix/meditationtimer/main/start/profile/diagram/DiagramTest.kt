/*
 * Drives the profile's diagram screen end to end, then its presenter alone, over four 2023
 * records. The first test picks a month, the whole year and an empty month through the picker
 * overlay, and reads the totals, bar values and axis settings off the chart before leaving with
 * back. The second test builds the presenter on a reflective proxy of the model that remembers
 * every requested date range. It then compares the view calls, which the recorder writes as text,
 * against the sums traced from those records.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ProfileAreaSteps.recorder
import com.beldelix.meditationtimer.ProfileAreaSteps.startAtProfile
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.profile.ProfileFragment
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.github.mikephil.charting.charts.BarChart
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Diagram, from home: bars per day of a picked month and per month of a picked
 * year, with the totals, in landscape while shown.
 */
@RunWith(HostTestRunner::class)
class DiagramTest {

    /**
     * Month is the 0-based Calendar constant, and the title reads like "2-3" for 3 March. Minutes
     * become milliseconds, so 30 gives 1,800,000, and the start time falls on the whole hour given
     * in local time.
     */
    private fun record(month: Int, day: Int, hour: Int, minutes: Int) =
        HistoryRecord(title = "$month-$day", duration = minutes * 60_000L,
            dateAsLong = GregorianCalendar(2023, month, day, hour, 0).timeInMillis)

    /** 3 March: 30 + 20 minutes; 15 March: 150 minutes; 9 May: 60 minutes (2023). */
    private val records = listOf(record(Calendar.MARCH, 3, 7, 30), record(Calendar.MARCH, 3, 20, 20),
        record(Calendar.MARCH, 15, 7, 150), record(Calendar.MAY, 9, 7, 60))

    @Test
    fun diagramShowsDaysOfAMonthAndMonthsOfAYearInLandscape() {
        // The records are stored before the profile opens, so the diagram reads them when it first
        // loads.
        val main = startAtProfile(*records.toTypedArray())
        AppDriver.click(main.findViewById(R.id.historyDiagramButton))
        // Opening the diagram asks for landscape; leaving it must restore portrait, as checked at
        // the end.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        val thisYear = GregorianCalendar().get(Calendar.YEAR)
        // The year shown first is the current one, not 2023, so the records only count once a year
        // is picked.
        assertEquals(thisYear.toString(), text(main, R.id.yearsTextView))

        // Cancelling the picker changes nothing.
        AppDriver.click(main.findViewById(R.id.monthTextView))
        // The month label opens the same picker overlay as the year label.
        assertTrue(main.findViewById<View>(R.id.overlayLayout).isShown)
        // Cancel closes the overlay without loading another range, so the year text is unchanged.
        AppDriver.click(main.findViewById(R.id.cancelButton))
        assertEquals(thisYear.toString(), text(main, R.id.yearsTextView))

        // The picker's month value is 1-based, so 3 is March and 0 selects the whole year.
        pick(main, year = 2023, month = 3)
        // March holds three sessions of 30 + 20 + 150 = 200 minutes, shown as "3 h 20 min". That
        // is above two hours, so the axis is named in hours.
        assertEquals(listOf("2023", "March", "3", "3 h 20 min", "Duration (h)"),
            listOf(R.id.yearsTextView, R.id.monthTextView, R.id.totalSessionsTextView, R.id.totalDurationTextView,
                R.id.verticalAxisNameTextView).map { text(main, it) })
        val chart = main.findViewById<BarChart>(R.id.chartView)
        val days = bars(chart)
        // There are 32 slots, an empty slot 0 and then days 1 to 31, so a bar's x equals its day
        // of the month.
        assertEquals(32, days.size)
        // Day 3 has 50 minutes, which is 50 / 60 = 0.833 h and becomes 833. Day 15 has 150
        // minutes, which is 2.5 h and becomes 2500.
        assertEquals(mapOf(3 to 833, 15 to 2500), thousandths(days))
        // The highest bar, 2.5 h, gives an axis maximum of 3 with steps of one hour.
        assertEquals(listOf(3f, 1f), listOf(chart.axisLeft.axisMaximum, chart.axisLeft.granularity))
        // Only day 1 and multiples of 5 carry a label; every other day gets an empty string.
        assertEquals(listOf("1", "", "5", "15"), listOf(1f, 2f, 5f, 15f).map { chart.xAxis.valueFormatter.getAxisLabel(it, chart.xAxis) })

        // Month 0 is the whole year, so all four records count: 200 + 60 = 260 minutes, or 4 h 20
        // min.
        pick(main, year = 2023, month = 0)
        assertEquals(listOf("Whole year", "4", "4 h 20 min"),
            listOf(R.id.monthTextView, R.id.totalSessionsTextView, R.id.totalDurationTextView).map { text(main, it) })
        // A leading empty slot, then January to December.
        assertEquals(mapOf(3 to 3333, 5 to 1000), thousandths(bars(chart)))
        // The year view has 13 slots, so March is x = 3 and May is x = 5. March holds 200 minutes
        // (3.333 h) and May holds 60 minutes (1 h).
        assertEquals(13, bars(chart).size)
        // Year labels are short month names, looked up by the 1-based slot.
        assertEquals(listOf("Mar", "May"), listOf(3f, 5f).map { chart.xAxis.valueFormatter.getAxisLabel(it, chart.xAxis) })

        // A month without records: empty bars on an axis up to 1 minute.
        pick(main, year = 2023, month = 2)
        // A month with no records shows zero totals and names the axis in minutes.
        assertEquals(listOf("0", "0 sec", "Duration (min)"),
            listOf(R.id.totalSessionsTextView, R.id.totalDurationTextView, R.id.verticalAxisNameTextView).map { text(main, it) })
        // With every bar at zero, the axis still spans up to 1.
        assertEquals(1f, chart.axisLeft.axisMaximum)

        // Back leaves the diagram for the profile and returns the screen to portrait.
        main.onBackPressed()
        AppDriver.settle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProfileFragment)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
    }

    /** The presenter asks for the month's or the year's range and sums minutes into its slots. */
    @Test
    fun presenterLoadsTheRangeAndSwitchesToHoursAboveTwoHours() {
        // Each getRecordsByDate call adds its (from, to) pair, so ranges.last() is the latest
        // request.
        val ranges = mutableListOf<Pair<Long, Long>>()
        // The proxy answers every model method with a Single of the records. Before any range is
        // asked for, it returns all of them, which is how the years list comes to start at 2023.
        val model = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DiagramContract.Model::class.java)) { _, method, args ->
            if (method.name == "getRecordsByDate") ranges += (args[0] as Long) to (args[1] as Long)
            Single.just(records.filter { ranges.isEmpty() || it.dateAsLong in ranges.last().first..ranges.last().second })
        } as DiagramContract.Model
        val calls = mutableListOf<String>()
        // A trampoline scheduler runs the work on the calling thread, so every view call has
        // happened by the time the next line runs. The month names are m0 to m11, so labels show
        // which index was used.
        val presenter = DiagramPresenter(model, Array(12) { "m$it" }, Calendar.getInstance(), Schedulers.trampoline())
        presenter.takeView(recorder(calls))
        presenter.onViewReady()
        assertTrue(calls.any { it.startsWith("onYearsArrayLoadFinished([2023, ") })

        calls.clear()
        // Here the month is the 0-based Calendar constant (MAY is 4), unlike the 1-based picker
        // value.
        presenter.getDataPoints(2023, Calendar.MAY)
        // The bounds are compared in whole seconds, from 1 May up to 1 June.
        assertEquals(seconds(2023, Calendar.MAY) to seconds(2023, Calendar.JUNE), ranges.last().let { it.first / 1000 to it.second / 1000 })
        // 60 minutes: minutes on an axis up to 60 with steps of 12; days 1, 5, 10... are labelled.
        assertEquals("setAxis(1)", calls.first())
        // Only 60 minutes on day 9 (index 9) do not pass two hours, so the axis stays in minutes:
        // a maximum of 60 with steps of 12.
        assertTrue(calls.last(), calls.last().startsWith("onBarSetLoadFinished(60.0, 12.0, [(0.0, ), (0.0, 1), (0.0, ), (0.0, ), " +
            "(0.0, ), (0.0, 5), (0.0, ), (0.0, ), (0.0, ), (60.0, ), (0.0, 10), "))

        calls.clear()
        // A month of -1 asks for the whole year, 1 January 2023 up to 1 January 2024.
        presenter.getDataPoints(2023, -1)
        assertEquals(seconds(2023, Calendar.JANUARY) to seconds(2024, Calendar.JANUARY), ranges.last().let { it.first / 1000 to it.second / 1000 })
        // 260 minutes × 60,000 gives a duration of 15,600,000 ms, over 4 sessions.
        assertEquals(listOf("setAxis(1)", "setAxis(0)", "setDuration(15600000)", "setSessionCount(4)"), calls.dropLast(1))
        // The third entry is March: 200 min / 60 = 3.333 h. That puts the axis at 4 hours with
        // steps of 1, and the label comes from the names array at index 2.
        assertTrue(calls.last(), calls.last().startsWith("onBarSetLoadFinished(4.0, 1.0, [(0.0, m0), (0.0, m1), (3.3333333, m2)"))
    }

    /**
     * Midnight on the 1st of the month in local time, in seconds, to match the bounds compared
     * above.
     */
    private fun seconds(year: Int, month: Int) = GregorianCalendar(year, month, 1).timeInMillis / 1000

    /**
     * Opens the overlay through the year label and sets both pickers before OK, so one reload
     * covers both choices.
     */
    private fun pick(main: MainActivity, year: Int, month: Int) {
        AppDriver.click(main.findViewById(R.id.yearsTextView))
        main.findViewById<NumberPicker>(R.id.yearPicker).value = year
        main.findViewById<NumberPicker>(R.id.monthPicker).value = month
        AppDriver.click(main.findViewById(R.id.okButton))
    }

    /**
     * Maps each bar's x to its y from the chart's only data set; single() fails if the chart holds
     * more than one.
     */
    private fun bars(chart: BarChart): Map<Int, Float> =
        chart.data.dataSets.single().values.associate { it.x.toInt() to it.y }

    /**
     * Drops empty bars and truncates the rest to thousandths, so float values compare exactly as
     * integers, for example 0.8333 to 833.
     */
    private fun thousandths(bars: Map<Int, Float>) = bars.filterValues { it > 0 }.mapValues { (it.value * 1000).toInt() }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()
}
