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
        attachToPresenter(model.loadTimerEvents()
            .observeOn(uiScheduler)
            .subscribe(::setTime, Timber::e))

        attachToPresenter(model.loadPlayButtonStateChanges()
            .observeOn(uiScheduler)
            .subscribe(::setPauseStatus))

        timeStateDisposable = attachToPresenter(model.loadTimerStateChanges()
            .observeOn(uiScheduler)
            .subscribe { (timerType, hasEnded) -> onTimerStateChange(timerType, hasEnded) })
    }

    override fun onPlayPauseButtonToggle() {
        attachToPresenter(model.togglePlayButton().subscribe())
    }

    override fun onMeditationQuited() {
        endMeditation(true)
    }

    override fun onSkipTimeSelected() {
        attachToPresenter(model.skipTime(TIME_TO_SKIP).subscribe())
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
        attachToPresenter(model.loadMeditationState()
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
            }))
    }

    private fun showCompleteScreen(timerType: TimerType) {
        attachToPresenter(model.getMeditationTimerHistory(TimerType.MEDITATION)
            .zipWith(model.loadMeditationState(),
                BiFunction<TimerHistory, MeditationState, MeditationState> { timeHistory, meditationState ->
                    meditationState.copy(timerType = timerType, duration = timeHistory.durationInSeconds)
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
            }, { Timber.e(it) }))
    }

    private fun stopMeditation() {
        attachToPresenter(model.stopMeditation().subscribe())
    }

    companion object {
        // Ten minutes in milliseconds
        private const val TIME_TO_SKIP = 600000L
    }
}
