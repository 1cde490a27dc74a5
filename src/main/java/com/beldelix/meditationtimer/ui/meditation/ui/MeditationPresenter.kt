package com.beldelix.meditationtimer.ui.meditation.ui

import android.text.format.DateUtils
import com.beldelix.meditationtimer.ui.meditation.service.MeditationState
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.time.format.label.TimeLabelFormatter
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.sentry.Sentry
import timber.log.Timber
import java.util.Date

class MeditationPresenter(
    private val timeLabelFormatter: TimeLabelFormatter,
    private val model: Meditation.Model,
    private val uiScheduler: Scheduler
) : BasePresenterImpl<Meditation.View>(), Meditation.Presenter {

    private var timeStateDisposable: Disposable = Disposables.disposed()

    override fun onViewLoaded() {
        onView { startTimer() }
        model.loadTimerEvents()
            .observeOn(uiScheduler)
            .subscribe(::setTime, Timber::e).attachToPresenter()

        model.loadPlayButtonStateChanges()
            .observeOn(uiScheduler)
            .subscribe(::setPauseStatus).attachToPresenter()

        timeStateDisposable = model.loadTimerStateChanges()
            .observeOn(uiScheduler)
            .subscribe { (timerType, hasEnded) -> onTimerStateChange(timerType, hasEnded) }.attachToPresenter()
    }

    override fun onPlayPauseButtonToggle() {
        model.togglePlayButton().subscribe().attachToPresenter()
    }

    override fun onMeditationQuited() {
        endMeditation(true)
    }

    override fun onSkipTimeSelected() {
        model.skipTime(TIME_TO_SKIP).subscribe().attachToPresenter()
    }

    override fun onBackPressed() {
        onView { showCloseDialog() }
    }

    private fun setPauseStatus(isPaused: Boolean) {
        if (isPaused) {
            onView { setPaused() }
        } else {
            onView { setResumed() }
        }
    }

    private fun setTime(timeInMilliseconds: Long) {
        val (time, timeLabel) = timeLabelFormatter.getTimeStringWithColons(timeInMilliseconds)

        onView { updateTime(time, timeLabel) }
    }

    private fun onTimerStateChange(timerType: TimerType, hasEnded: Boolean) {
        when {
            timerType == TimerType.PREPARATION && !hasEnded -> onView { initPreparationMode() }
            timerType == TimerType.MEDITATION && !hasEnded -> onView { initMeditationMode() }
            timerType == TimerType.MEDITATION && hasEnded -> endMeditation(false)
            timerType == TimerType.CONCLUSION -> showCompleteScreen(timerType)
        }
    }

    private fun endMeditation(userQuit: Boolean) {
        timeStateDisposable.dispose()
        model.loadMeditationState()
            .observeOn(uiScheduler)
            .subscribe({
                onView { showCompletedView(it.hasCompleted, it.duration, it.title, it.timerType, it.startTime) }

                if (userQuit) stopMeditation()
            }, {
                Sentry.capture(it)
                onView {
                    showCompletedView(false, 0, "", TimerType.PREPARATION, Date().time)
                }
                stopMeditation()
            }).attachToPresenter()
    }

    private fun showCompleteScreen(timerType: TimerType) {
        model.getMeditationTimerHistory(TimerType.MEDITATION)
            .zipWith(model.loadMeditationState(),
                BiFunction<TimerHistory, MeditationState, MeditationState> { timeHistory, meditationState ->
                    meditationState.copy(timerType = timerType, duration = timeHistory.durationInSeconds, hasCompleted = timeHistory.hasEnded)
                })
            .observeOn(uiScheduler)
            .subscribe({
                onView {
                    // The history duration is in seconds; the view expects milliseconds
                    showCompletedView(
                        it.hasCompleted,
                        it.duration * DateUtils.SECOND_IN_MILLIS,
                        it.title,
                        timerType,
                        it.startTime
                    )
                }
            }, { Timber.e(it) }).attachToPresenter()
    }

    private fun stopMeditation() {
        model.stopMeditation().subscribe().attachToPresenter()
    }

    companion object {
        // Ten minutes in milliseconds
        private const val TIME_TO_SKIP = 600000L
    }
}
