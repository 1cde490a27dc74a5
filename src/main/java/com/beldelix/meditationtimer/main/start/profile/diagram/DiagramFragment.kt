/*
 * Shows a bar chart of meditation statistics for a chosen year and month, with totals for session
 * count and duration beside it. The user opens an overlay of number pickers by tapping the year or
 * month text, and OK passes the picked values to the presenter. The chart is configured once in
 * onViewCreated before presenter.onViewReady, and the presenter's results then arrive through the
 * View overrides that fill the pickers, bars, totals and axis title. The X axis formatter is one
 * shared instance whose labels are replaced on every bar load. The screen is held in landscape
 * only while it is resumed.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import android.animation.LayoutTransition
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_diagram.*
import javax.inject.Inject

@AndroidEntryPoint
class DiagramFragment : Hilt_DiagramFragment(), DiagramContract.View {

    @Inject
    override lateinit var presenter: DiagramContract.Presenter

    override fun layoutRes(): Int = R.layout.fragment_diagram

    /**
     * Lazy because resources are only reachable once the fragment is attached; the month pickers
     * and setNewDate use positions in this array as month numbers starting at 0.
     */
    private val monthsStringsArray by lazy {
        resources.getStringArray(R.array.spinner_month)
    }

    /**
     * Hides the overlay and sends the picker values, where the month is the array position (0 for
     * the first name).
     */
    private val okButtonClickListener = View.OnClickListener {
        with(hashMapOf<String, String>()) {
            put(KEY_YEAR, yearPicker.value.toString())
            put(KEY_MONTH, monthPicker.value.toString())
            overlayLayout.visibility = View.GONE
            presenter.onNewDateSelected(
                year = yearPicker.value,
                month = monthPicker.value
            )
        }
    }

    /**
     * Shared by the year and month text views, so tapping either one opens the same picker
     * overlay.
     */
    private val yearsMonthsListener = View.OnClickListener {
        overlayLayout.visibility = View.VISIBLE
    }

    private val cancelButtonListener = View.OnClickListener {
        overlayLayout.visibility = View.GONE
    }

    private val valueFormatter = BarValueFormatter()
    private val noZeroFormatter = NoZeroAxisFormatter()
    /**
     * Kept as a single instance so onBarSetLoadFinished can swap its labels while the chart keeps
     * the same formatter.
     */
    private val xAxisFormatter: XAxisLabelFormatter by lazy { XAxisLabelFormatter() }

    override fun setNewDate(year: Int, month: Int) {
        yearsTextView.text = year.toString()
        // The month is used directly as an index, so it must lie in 0 to size - 1.
        monthTextView.text = monthsStringsArray[month]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates the overlay appearing and disappearing over 200 ms, with no delay before it
        // appears.
        val layoutTransition = LayoutTransition()
        layoutTransition.setDuration(200)
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0)
        rootLayout.layoutTransition = layoutTransition

        monthPicker.minValue = 0
        // With twelve month names this gives a range of 0 to 11, each shown by its name.
        monthPicker.maxValue = monthsStringsArray.size - 1
        monthPicker.displayedValues = monthsStringsArray
        backArrowImageView.setOnClickListener {
            requireActivity().onBackPressed()
        }

        yearsTextView.setOnClickListener(yearsMonthsListener)
        monthTextView.setOnClickListener(yearsMonthsListener)
        cancelButton.setOnClickListener(cancelButtonListener)
        okButton.setOnClickListener(okButtonClickListener)
        rotateLayout.angle = DURATION_LABEL_ROTATION_ANGLE
        // The chart is set up before onViewReady so that any data the presenter returns lands on a
        // configured chart.
        initiateChartFirstTime()
        presenter.onViewReady()
    }

    private fun initiateChartFirstTime() {
        chartView.apply {
            // The chart is display-only: touch is off, the right axis is hidden and the bars grow
            // in over one second.
            setTouchEnabled(false)
            animateY(ANIMATION_DURATION)
            axisRight.isEnabled = false
            axisLeft.valueFormatter = noZeroFormatter

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // A step of 1 gives each bar index its own label from xAxisFormatter.
                granularity = 1f
                valueFormatter = xAxisFormatter
            }

            setUpAxis(xAxis)
            setUpAxis(axisLeft)
            legend.isEnabled = false
            description.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onPause() {
        // Portrait is requested before super.onPause, undoing the landscape lock set in onResume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onPause()
    }

    /**
     * Both axes start at 0 and draw their line and text in the theme's text colour.
     */
    private fun setUpAxis(axis: AxisBase) {
        axis.axisMinimum = 0f
        axis.axisLineColor = AttributeConverter.getColor(R.attr.textColor, requireContext())
        axis.textColor = AttributeConverter.getColor(R.attr.textColor, requireContext())
    }

    override fun showChart(year: Int, month: Int) {
        // Data is only requested while the fragment is visible, and the month is shifted down by
        // one, so 3 becomes 2.
        if (isVisible) {
            setData(year, month - 1)
        }
    }

    private fun setData(year: Int, month: Int) {
        presenter.getDataPoints(year, month)
    }

    private fun convertTime(time: Long): String {
        val resources = requireContext().resources
        return TimeToStringUtils.formatFullDuration(resources, time)
    }

    override fun onYearsArrayLoadFinished(yearList: List<Int>) {
        // Takes the range from the first and last items, so the list must be in ascending order;
        // an empty list throws NoSuchElementException.
        yearPicker.minValue = yearList.first()
        yearPicker.maxValue = yearList.last()
    }

    /**
     * Rebuilds the chart from scratch: max tops the left axis, step sets its label spacing, and
     * each pair holds a bar height and its X label.
     */
    override fun onBarSetLoadFinished(
        max: Float,
        step: Float,
        values: List<Pair<Float, String>>
    ) {
        chartView.clear()
        val items = mutableListOf<Pair<Float, String>>()

        // A full year gets a leading empty bar, since the label at position 0 is hidden
        if (MONTH_COUNT == values.size) {
            addEmptyItem(items)
        }

        items.addAll(values)
        // The labels keep the same order as the entries, so the label at index n belongs to the
        // bar at x = n; with 12 values, January sits at x = 1.
        xAxisFormatter.setLabels(items.map { it.second })

        chartView.xAxis.granularity = 1f
        // One label is requested per item, counting the padding bar.
        chartView.xAxis.labelCount = items.size
        val entries = items.mapIndexed { index, pair ->
            BarEntry(index.toFloat(), pair.first)
        }.toList()

        // The dataset label is empty because the legend is turned off.
        BarDataSet(entries, "").also {
            it.color = AttributeConverter.getColor(R.attr.diagramBarColor, requireContext())
            BarData(it).apply {
                setValueFormatter(this@DiagramFragment.valueFormatter)
                chartView.data = this
            }
        }

        chartView.axisLeft.axisMaximum = max
        chartView.axisLeft.granularity = step
        chartView.animate()
    }

    override fun setSessionCount(totalSessions: Int) {
        totalSessionsTextView.text = totalSessions.toString()
    }

    override fun setDuration(totalDuration: Long) {
        totalDurationTextView.text = convertTime(totalDuration)
    }

    override fun setAxis(verticalAxisDimension: Int) {
        // A dimension of 0 selects the short hours label, and any other value selects minutes.
        val axis = when (verticalAxisDimension) {
            0 -> {
                getString(R.string.hours_short_label)
            }
            else -> {
                getString(R.string.minutes_label)
            }
        }

        // The unit text is placed into the diagram_y_axis_label format string.
        verticalAxisNameTextView.text = String.format(
            getString(R.string.diagram_y_axis_label),
            axis
        )
    }

    private fun addEmptyItem(collection: MutableCollection<Pair<Float, String>>) {
        collection.add(Pair(0f, ""))
    }

    companion object {
        private const val KEY_YEAR = "Year"
        private const val KEY_MONTH = "Month"
        private const val ANIMATION_DURATION = 1000
        private const val DURATION_LABEL_ROTATION_ANGLE = 90f
        private const val MONTH_COUNT = 12

        fun newInstance() = DiagramFragment()
    }
}
