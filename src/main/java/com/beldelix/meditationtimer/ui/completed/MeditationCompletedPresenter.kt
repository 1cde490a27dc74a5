/*
 * Drives the screen shown after a meditation session ends. On load it pushes the elapsed time, the
 * optional quote, the completed or closed state, the save checkbox, the note state and the
 * duration to the view. On done it either saves the record and then shows newly earned badges one
 * at a time, or finishes straight away. The badges list is shared state: onDoneSelected fills it,
 * showNextBadge takes from its front, and onBadgeDismiss calls showNextBadge again until the list
 * is empty and finishMeditation runs. Each subscription is passed to attachToPresenter.
 */
package com.beldelix.meditationtimer.ui.completed

import com.beldelix.meditationtimer.ui.completed.container.MeditationCompletedContainerContract
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.ui.Meditation
import com.beldelix.meditationtimer.utils.analytics.Analytics
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.provider.time.EclipseTimeHtmlStringProvider
import com.beldelix.meditationtimer.utils.theme.Theme

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3

import timber.log.Timber

class MeditationCompletedPresenter(
    private val model: MeditationCompletedContract.Model,
    private val meditationModel: Meditation.Model,
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val navigator: MeditationCompletedContainerContract.Navigator,
    private val record: HistoryRecord,
    private val hasCompleted: Boolean,
    private val timerType: TimerType,
    private val eclipseTimeHtmlStringProvider: EclipseTimeHtmlStringProvider
) : BasePresenterImpl<MeditationCompletedContract.View>(), MeditationCompletedContract.Presenter {

    /**
     * Badges still waiting to be shown. A successful save replaces the whole list, and
     * showNextBadge takes items from its front.
     */
    private val badges = mutableListOf<BadgeViewData>()

    override fun onViewLoaded() {
        onView { isAddExtraTimeEnabled(timerType == TimerType.CONCLUSION) }

        val timerDisposable = meditationModel.loadTimerEvents().observeOn(uiScheduler)
            .subscribe({
                onView {
                    setMeditationEclipseTime(eclipseTimeHtmlStringProvider.provideEclipseTimeHtmlString(it)!!)
                }
            }, { Timber.e(it) })

        timerDisposable.attachToPresenter()

        // When quotes are disabled, a pair of empty strings stands in so the subscriber takes the
        // hide branch. A loaded quote with a blank text or a blank author is hidden the same way.
        val quoteDisposable = model.isMotivationQuotesEnabled().flatMap { isQuotesEnabled ->
            if (isQuotesEnabled) {
                model.loadQuote()
            } else {
                Single.just("" to "")
            }
        }.observeOn(uiScheduler).subscribe { (quote, author) ->
            if (quote.isNotBlank() && author.isNotBlank()) {
                onView { showQuote(quote, author) }
            } else {
                onView { toggleQuoteVisibility(false) }
            }
        }

        quoteDisposable.attachToPresenter()

        if (hasCompleted) {
            onView { setMeditationCompleted() }
        } else {
            onView { setMeditationClosed() }
        }

        onView {
            // The save checkbox starts checked only for MEDITATION and CONCLUSION timers, and
            // unchecked for every other timer type.
            val isSaveChecked = timerType == TimerType.MEDITATION || timerType == TimerType.CONCLUSION
            setUpCheckbox(isSaveChecked, true)
            setUpNote(record)
            showDuration(record.duration)
        }
    }

    private fun setUpNote(record: HistoryRecord) {
        // A record counts as having a note if its text is not blank or its evaluation is anything
        // other than NONE. For example, a blank note with a rating still gets the existing-note
        // state.
        if (record.note.isNotBlank() || record.evaluation != HistoryRecordEvaluation.NONE) {
            onView { setUpNoteExists() }
        } else {
            onView { setUpNoteEmpty() }
        }
    }

    private fun registerToAnalytics(historyRecord: HistoryRecord) {
        // zip emits only once theme, quote setting and last preset have all arrived. It then sends
        // them, together with the record's date and duration, in a single analytics call.
        val disposable = Single.zip(
            model.getTheme(),
            model.isMotivationQuotesEnabled(),
            model.loadLastMeditationPreset(),
            Function3 { theme: Theme, isQuotesEnabled: Boolean, preset: PresetWithBells ->
                Triple(theme, isQuotesEnabled, preset)
            }
        ).subscribe { (theme, isQuotesEnabled, preset) ->
            analytics.trackMeditationSettings(
                preset.preset,
                preset.bells,
                historyRecord.date,
                historyRecord.duration,
                isQuotesEnabled,
                theme.name
            )
        }

        disposable.attachToPresenter()
    }

    override fun onDoneSelected(save: Boolean, addExtraTime: Boolean) {
        if (save) {
            // Settings are reported before the save starts, so they are sent even if the save
            // later fails.
            registerToAnalytics(record)

            val saveRecord = model.saveRecord(record, addExtraTime)

            val achievements = model.isAchievementEnabled().flatMap { isEnabled ->
                if (isEnabled) {
                    model.loadNewBadges()
                } else {
                    Single.just(emptyList<BadgeViewData>())
                }
            }

            // andThen starts loading badges only after the save completes. If the save or the
            // badge load fails, the error is logged and showNextBadge runs with the list left as
            // it was.
            val disposable = saveRecord.andThen(achievements)
                .doOnError { Timber.e(it) }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    // Clearing first means badges from an earlier run are not shown a second time.
                    badges.clear()
                    badges.addAll(it)
                    showNextBadge()
                }, { showNextBadge() })

            disposable.attachToPresenter()
        } else {
            onView { finishMeditation() }
        }
    }

    override fun onBadgeDismiss() {
        showNextBadge()
    }

    private fun showNextBadge() {
        if (badges.isNotEmpty()) {
            // Example with two new badges: the first call shows badge one, a dismiss shows badge
            // two, and the next dismiss finds the list empty and finishes.
            val badge = badges.first()
            badges.remove(badge)
            onView { showBadge(badge) }
        } else {
            onView { finishMeditation() }
        }
    }

    override fun onAddNoteSelected() {
        // The editor opens only after the meditation has stopped successfully. A failure here is
        // only logged, and navigation does not happen.
        val disposable = meditationModel.stopMeditation().subscribe({
            navigator.openEdit()
        }, { Timber.e(it) })

        disposable.attachToPresenter()
    }

    override fun onSaveRecordToggle(save: Boolean) {
        onView {
            // The add-notes control is shown only while the save checkbox is on.
            toggleAddNotesVisibility(save)
        }
    }
}
