/*
 * Runs the edit screen for one meditation history record. It loads the record's title, note,
 * evaluation, start time and duration into the view, and keeps later date, time and duration edits
 * in local fields. On save it checks the input and then runs a chain on the computation scheduler:
 * the model checks the end time, then checks for overlap with other records, and the result is
 * observed on the UI scheduler. Typed validation errors become specific view messages, and a
 * successful save passes the updated record to the receiver.
 */
package com.beldelix.meditationtimer.ui.edit

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date

class MeditationEditPresenter(
    private val model: MeditationEditContract.Model,
    private val uiScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val receiver: MeditationEditContract.Receiver,
    private var record: HistoryRecord
) : BasePresenterImpl<MeditationEditContract.View>(), MeditationEditContract.Presenter {

    /**
     * Working copies of the start time and duration; the record only receives them through
     * setUpRecord after a successful save.
     */
    private var date = record.date
    private var duration = record.duration

    /**
     * Set while the quit dialog is showing, so a second quit request returns false instead of
     * reopening it; onQuitDismissed clears it.
     */
    private var isQuitSelected = false
    private var isTimeChanged = false
    // Once a time change has been recorded it stays recorded
    private fun setTimeChanged(value: Boolean) {
        if (!isTimeChanged)
            isTimeChanged = value
    }


    override fun onViewLoaded() {
        setUpView()
    }

    override fun onQuitSelected(
        title: String,
        note: String,
        evaluation: HistoryRecordEvaluation
    ): Boolean {
        // Title, note and evaluation are compared with the record, but time edits count only
        // through the sticky flag, so changing the time and changing it back still counts as new
        // information.
        val newInformationAdded = title != record.title ||
                note != record.note ||
                evaluation != record.evaluation ||
                isTimeChanged

        if (newInformationAdded && !isQuitSelected){
            isQuitSelected = true
            onView {
                showQuitDialog()
            }
            // Returning true tells the caller the quit was held back for confirmation; false lets
            // it proceed.
            return true
        }
        return false
    }

    override fun onQuitDismissed() {
        isQuitSelected = false
    }

    private fun setUpView() {
        onView {
            // A null title is shown as an empty string.
            setTitle(record.title ?: "")
            setNote(record.note)
            setEvaluation(record.evaluation)
            updateDateTimeView()
            setDuration(duration)
        }
    }

    override fun onSaveSelected(title: String, note: String, evaluation: HistoryRecordEvaluation) {
        // Invalid input never reaches the model; a blank title and a non-positive duration can
        // both be reported at once.
        if (title.isNotBlank() && duration > 0) {
            // Duration is added to epoch milliseconds, so it is used as milliseconds; a start of
            // 1,000,000 and a duration of 600,000 give an end of 1,600,000.
            val endTime = date.time + duration
            val disposable: Disposable = model
                .isTimeValid(endTime)
                .subscribeOn(computationScheduler)
                .flatMap { onTimeValidation(it) }
                .flatMapCompletable { isOverlapping -> onOverlappingValidation(isOverlapping) }
                .observeOn(uiScheduler)
                .subscribe(
                    {
                        // setUpRecord changes the record passed to it and returns the same
                        // instance.
                        receiver.onSubmit(setUpRecord(record, title, date, duration, note, evaluation))
                    },
                    { throwable ->
                        when(throwable) {
                            is MeditationEditContract.CannotChooseFutureTimeForMeditation -> {
                                onView {
                                    showFutureTimeSelectedError()
                                }
                            }
                            is MeditationEditContract.MeditationTimesCannotOverlap -> {
                                onView {
                                    showOverlappingTimesError()
                                }
                            }
                            else -> {
                                onView {
                                    showError(throwable.localizedMessage ?: "")
                                }
                            }
                        }
                    }
                )
            disposable.attachToPresenter()
        } else {
            if (duration <= 0)
                onView {
                    showIncorrectDurationError()
                }
            if (title.isBlank())
                onView {
                    showBlankTitleError()
                }
        }
    }

    private fun onOverlappingValidation(isOverlapping: Boolean): Completable =
        if (isOverlapping) {
            Completable.error(MeditationEditContract.MeditationTimesCannotOverlap())
        } else {
            Completable.complete()
        }

    /**
     * Reached only when isTimeValid succeeded; the id is passed along with the start and end of
     * this edit.
     */
    private fun onTimeValidation(isValid: Boolean): Single<Boolean> {
        return if (isValid)
            model
                .isOverlapping(
                    date.time,
                    date.time + duration,
                    record.id
                )
        else
            Single.error(MeditationEditContract.CannotChooseFutureTimeForMeditation())
    }

    override fun onDurationSelected(duration: Long) {
        // The comparison runs before the assignment so it sees the old value; setTimeChanged can
        // only turn the flag on.
        setTimeChanged(this.duration != duration)
        this.duration = duration
        onView {
            setDuration(duration)
        }
        // A non-positive duration is still stored and displayed; the error shows now and again on
        // save.
        if (duration <= 0)
            onView {
                showIncorrectDurationError()
            }
    }

    override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        // Starting from the current date keeps its hour, minute and seconds and replaces only the
        // day fields; month is the zero-based Calendar value.
        val cal = Calendar.getInstance()
        cal.time = date
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Date equality compares milliseconds, so re-picking the same day leaves the flag
        // unchanged.
        setTimeChanged(date != cal.time)
        date = cal.time
        updateDateTimeView()
    }

    override fun onTimeSelected(hourOfDay: Int, minute: Int) {
        val cal = Calendar.getInstance()
        cal.time = date
        // Seconds and milliseconds of the existing date are kept.
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
        cal.set(Calendar.MINUTE, minute)
        setTimeChanged(date != cal.time)
        date = cal.time
        updateDateTimeView()
    }

    private fun updateDateTimeView() {
        val cal = Calendar.getInstance()
        cal.time = date
        onView {
            setDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH)
            )
            setTime(
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE)
            )
        }
    }

    private fun setUpRecord(
        historyRecord: HistoryRecord, title: String, date: Date,
        duration: Long, note: String, evaluation: HistoryRecordEvaluation
    ): HistoryRecord = historyRecord.apply {
       this.title = title
       // The record stores the start time through its millisecond field.
       this.dateAsLong = date.time
       this.duration = duration
       this.note = note
       this.evaluation = evaluation
    }
}
