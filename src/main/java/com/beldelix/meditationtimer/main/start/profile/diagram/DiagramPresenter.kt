/*
 * Drives the profile chart of meditation time. It turns a selected year and month into a
 * millisecond range, loads the matching records through the model on the injected scheduler, and
 * sums their durations into per-day or per-month minute totals. It then picks a minutes or hours
 * axis, a rounded maximum and a tick step, and pushes the bars, totals and session count to the
 * view. One injected Calendar is reused by date conversion, year extraction and bucketing, and
 * each call overwrites its fields.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Scheduler
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.ceil

class DiagramPresenter @Inject constructor(
    private val diagramModel: DiagramContract.Model,
    private val shortenedMonthLabels: Array<String>,
    private val calendar: Calendar,
    @Main private val scheduler: Scheduler
) : BasePresenterImpl<DiagramContract.View>(), DiagramContract.Presenter {

    /**
     * The selection starts at the calendar's current year, with the month as Calendar.MONTH plus
     * one; onNewDateSelected replaces both.
     */
    private var yearSelected: Int = calendar.get(Calendar.YEAR)
    private var monthSelected: Int = calendar.get(Calendar.MONTH) + 1

    companion object {
        private const val MAX_DAYS_IN_MONTH = 32
        private const val MINUTES_IN_HOUR = 60
        private const val DEFAULT_HIGHEST_VALUE = 1.0
        private const val MONTH_COUNT = 12

        const val DIMEN_HOURS = 0
        const val DIMEN_MINUTES = 1

        private const val HOURS_DIMENSION_THRESHOLD = 2 * MINUTES_IN_HOUR
    }

    /**
     * Pushes the stored date first, then loads every record only to learn which years exist;
     * onLoadAllFinished then asks the view to show the chart.
     */
    override fun onViewReady() {
        onView { setNewDate(yearSelected, monthSelected) }
        diagramModel.loadYearsArray()
            .observeOn(scheduler)
            .subscribe(this::onLoadAllFinished)
            .attachToPresenter()
    }

    override fun onNewDateSelected(year: Int, month: Int) {
        yearSelected = year
        monthSelected = month
        onView {
            setNewDate(year, month)
        }
        onView {
            showChart(yearSelected, monthSelected)
        }
    }

    override fun getDataPoints(useYear: Int, useMonth: Int) {
        // Resets the axis to minutes before loading, because onLoadByDateFinished only ever
        // switches it to hours.
        setDimension(DIMEN_MINUTES)
        loadRecords(useYear, useMonth)
    }

    private fun loadRecords(useYear: Int, useMonth: Int) {
        val from: Long
        val to: Long
        // A month outside 0..11 (other than 12) loads the whole year
        when {
            useMonth < 0 || useMonth > 11 -> {
                if (useMonth == 12) {
                    from = convertIntDateToLong(useYear, useMonth)
                    to = convertIntDateToLong(useYear + 1, 0)
                } else {
                    from = convertIntDateToLong(useYear, 0)
                    to = convertIntDateToLong(useYear + 1, 0)
                }
            }
            else -> {
                from = convertIntDateToLong(useYear, useMonth)
                to = convertIntDateToLong(useYear, useMonth + 1)
            }
        }
        diagramModel.getRecordsByDate(from, to)
            .observeOn(scheduler)
            .subscribe { historyRecords -> onLoadByDateFinished(historyRecords, useMonth) }
            .attachToPresenter()
    }

    /**
     * Returns the epoch millis at midnight on the first of the month. The lenient Calendar rolls
     * month 12 into January of the next year, which is how month 11 gets its end bound.
     */
    private fun convertIntDateToLong(year: Int, month: Int): Long {
        calendar.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        return calendar.time.time
    }

    private fun onLoadAllFinished(list: List<HistoryRecord>) {
        onView { onYearsArrayLoadFinished(getRecordsYears(list)) }
        onView { showChart(yearSelected, monthSelected) }
    }

    /**
     * Maps each record's date to its year, adds the current year so the list is never empty, then
     * removes duplicates and sorts; e.g. years 5, 3, 5 plus a current year of 7 give [3, 5, 7].
     */
    private fun getRecordsYears(records: List<HistoryRecord>): List<Int> {
        return records.asSequence()
            .map {
                calendar.time = it.date

                calendar.get(Calendar.YEAR)
            }
            .plus(
                calendar.apply {
                    time = Date()
                }.get(Calendar.YEAR)
            )
            .distinct()
            .sorted()
            .toList()
    }

    private fun onLoadByDateFinished(list: List<HistoryRecord>, useMonth: Int) {
        onView {
            val ds = createDurationArray(list, useMonth)
            val ss = createLabels(ds.indices, useMonth)

            // The axis unit reaches the view inside this call, before onBarSetLoadFinished
            // delivers bars in that same unit.
            val (max, step) =
                calculateMaxAndStep(getLongestDurationAndSetDimensions(ds))
            setDuration(list.map { it.duration }.sum())
            setSessionCount(list.size)
            onBarSetLoadFinished(max, step, getFinalDiagramValues(ds, ss))
        }
    }

    private fun getFinalDiagramValues(
        durationArray: DoubleArray,
        labels: Array<String>
    ): List<Pair<Float, String>> {
        // Uses the same two-hour test as getLongestDurationAndSetDimensions, so the bars are
        // divided by 60 exactly when the axis was switched to hours.
        val isMoreThanTwoHours = isMoreThanTwoHours(getLongestDurationInMinutes(durationArray))

        return if (isMoreThanTwoHours) {
            durationArray.mapIndexed { i, d -> Pair((d / MINUTES_IN_HOUR).toFloat(), labels[i]) }
        } else {
            durationArray.mapIndexed { i, d -> Pair(d.toFloat(), labels[i]) }
        }
    }

    /**
     * Example: a longest day of 150 minutes exceeds 120, so the axis becomes hours and 2.5 is
     * returned; 90 minutes stays in minutes.
     */
    private fun getLongestDurationAndSetDimensions(durationArray: DoubleArray) =
        getLongestDurationInMinutes(durationArray).let {
            if (isMoreThanTwoHours(it)) {
                setDimension(DIMEN_HOURS)
                it / MINUTES_IN_HOUR
            } else {
                it
            }
        }

    private fun createDurationArray(list: List<HistoryRecord>, useMonth: Int): DoubleArray {
        // Sums minutes per day of month, or per month when no month is selected
        val (ds, field) = if (useMonth >= 0) {
            DoubleArray(MAX_DAYS_IN_MONTH) to Calendar.DAY_OF_MONTH
        } else {
            DoubleArray(MONTH_COUNT) to Calendar.MONTH
        }

        list.forEach {
            calendar.time = it.date

            // Durations are milliseconds turned into minutes; e.g. 90000 ms on the 3rd adds 1.5 to
            // ds[3]. Day slots run 1..31, so index 0 stays zero.
            ds[calendar.get(field)] += it.duration / 60000.0
        }

        return ds
    }

    /**
     * Above 10 the step is a fifth of the rounded-up maximum, itself rounded up: 23.4 gives max 24
     * and step 5, 7.2 gives 8 and step 1, and 0 gives max 1.
     */
    private fun calculateMaxAndStep(longestDuration: Double): Pair<Float, Float> {
        val step: Float
        val maxDimen: Float = ceil(longestDuration).toFloat()
        step = if (maxDimen > 10) ceil(maxDimen / 5.0).toFloat() else 1f

        return (if (maxDimen < 1) 1f else maxDimen) to step
    }

    private fun createLabels(valuesRange: IntRange, useMonth: Int) =
        if (useMonth >= 0) {
            valuesRange.map { value ->
                if (shouldValueBeLabeled(value)) value.toString() else ""
            }.toTypedArray()
        } else {
            shortenedMonthLabels
        }

    /**
     * && binds tighter than ||, so labels fall on 1, 5, 10, 15 and so on, and never on index 0.
     */
    private fun shouldValueBeLabeled(value: Int) = value == 1 || value % 5 == 0 && value != 0

    private fun setDimension(verticalAxisDimension: Int) {
        onView { setAxis(verticalAxisDimension) }
    }

    /**
     * The default applies only to an empty array, and createDurationArray always returns fixed
     * sizes of 32 or 12.
     */
    private fun getLongestDurationInMinutes(durationArray: DoubleArray) =
        durationArray.maxOrNull() ?: DEFAULT_HIGHEST_VALUE

    private fun isMoreThanTwoHours(longestDuration: Double) =
        longestDuration > HOURS_DIMENSION_THRESHOLD
}
