/*
 * Defines the contract for the profile diagram screen. The model returns history records as RxJava
 * Singles, and the presenter reacts to view readiness and date choices. The view receives chart
 * bars, the axis unit, the year list, the selected date, the total duration and the session count.
 * Each bar value pairs a height with a label.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Single

interface DiagramContract {

    interface Model {
        fun getRecordsByDate(from: Long, to: Long): Single<List<HistoryRecord>>

        fun loadYearsArray(): Single<List<HistoryRecord>>
    }

    interface Presenter : BasePresenter<View> {
        fun getDataPoints(useYear: Int, useMonth: Int)

        fun onViewReady()

        fun onNewDateSelected(year: Int, month: Int)
    }

    interface View {
        fun onBarSetLoadFinished(
            max: Float,
            step: Float,
            values: List<Pair<Float, String>>
        )

        fun onYearsArrayLoadFinished(yearList: List<Int>)

        fun setNewDate(year: Int, month: Int)

        fun showChart(year: Int, month: Int)

        fun setAxis(verticalAxisDimension: Int)

        fun setDuration(totalDuration: Long)

        fun setSessionCount(totalSessions: Int)
    }
}
