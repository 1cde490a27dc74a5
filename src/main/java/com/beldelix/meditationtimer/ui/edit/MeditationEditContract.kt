/*
 * Defines the edit screen's contract. The Presenter drives a View through setters and error
 * prompts. A Model answers time checks asynchronously as Single<Boolean>, and a Receiver gets the
 * finished HistoryRecord. The two exception classes give typed failures for future and overlapping
 * meditation times.
 */
package com.beldelix.meditationtimer.ui.edit

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation

import io.reactivex.Single

interface MeditationEditContract {

    interface Receiver {
        fun onSubmit(historyRecord: HistoryRecord)
    }

    interface Model {
        /**
         * Emits true only when endTime is not in the future.
         */
        fun isTimeValid(endTime: Long): Single<Boolean>
        /**
         * Pass the edited record's id so that record is not compared with itself.
         */
        fun isOverlapping(startingTime: Long, endTime: Long, id: Long?): Single<Boolean>
    }

    class CannotChooseFutureTimeForMeditation : Exception()
    class MeditationTimesCannotOverlap : Exception()

    interface Presenter : BasePresenter<View> {
        fun onTimeSelected(hourOfDay: Int, minute: Int)
        fun onDateSelected(year: Int, month: Int, dayOfMonth: Int)
        fun onSaveSelected(title: String, note: String, evaluation: HistoryRecordEvaluation)
        fun onDurationSelected(duration: Long)
        fun onQuitSelected(title: String, note: String, evaluation: HistoryRecordEvaluation): Boolean
        fun onQuitDismissed()
    }

    interface View {
        fun setEvaluation(evaluation: HistoryRecordEvaluation)
        fun setTime(hourOfDay: Int, minute: Int)
        fun setDate(year: Int, month: Int, dayOfMonth: Int)
        fun setDuration(duration: Long)
        fun setNote(note: String)
        fun setTitle(title: String)
        fun showError(errorMessage: String)
        fun showIncorrectDurationError()
        fun showFutureTimeSelectedError()
        fun showOverlappingTimesError()
        fun showBlankTitleError()
        fun showQuitDialog()
    }
}
