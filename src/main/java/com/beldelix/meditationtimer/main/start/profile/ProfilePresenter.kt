/*
 * Loads profile data for a view and forwards user selections to it. onViewLoaded starts three
 * separate Rx chains: history records with their total duration, user name with avatar id, and
 * daily goal status. Each chain reads on the io scheduler and delivers results to the view on the
 * main scheduler. Each subscription is passed to attachToPresenter. The selection callbacks only
 * call view methods, except for name editing, which saves through the model first.
 */
package com.beldelix.meditationtimer.main.start.profile

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Io
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import com.beldelix.meditationtimer.utils.time.format.TimeFormatter
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

class ProfilePresenter @Inject constructor(
    private val model: ProfileContract.Model,
    private val timeFormatter: TimeFormatter,
    @Main private val scheduler: Scheduler,
    @Io private val ioScheduler: Scheduler
) : BasePresenterImpl<ProfileContract.View>(), ProfileContract.Presenter {

    override fun onViewLoaded() {
        // flatMap is used because the total duration is computed from the loaded records. Pairing
        // the duration with the records keeps the records available for the session count and the
        // start date text.
        model.loadHistoryRecords()
            .subscribeOn(ioScheduler)
            .flatMap { records ->
                model.loadTotalDuration(records)
                    .map { totalDuration ->
                        Pair(totalDuration, records)
                    }
            }
            .observeOn(scheduler)
            .subscribe { (totalDuration, records) ->
                onView {
                    // The session count is the number of records, so 12 records show as "12".
                    showMeditationSessions(records.size.toString())
                    showMeditationActivityStartDate(
                        timeFormatter.formatYear(records),
                        timeFormatter.formatMonthAndDays(records)
                    )
                    showTotalMeditationTime(
                        timeFormatter.formatHours(totalDuration),
                        timeFormatter.formatMinutesAndSeconds(totalDuration)
                    )
                }
            }
            .attachToPresenter()

        // zipWith waits until both the name and the avatar id have emitted, then passes them on as
        // one pair, so the view sets both in the same callback.
        model.getUserName()
            .zipWith(model.getAvatarId(), userDataZipper())
            .subscribeOn(ioScheduler)
            .observeOn(scheduler)
            .subscribe { (userName, avatarId) ->
                onView {
                    showUserName(userName)
                    showAvatar(avatarId)
                }
            }
            .attachToPresenter()
        model.loadDailyGoalStatus()
            .subscribeOn(ioScheduler)
            .observeOn(scheduler)
            .subscribe { status ->
                onView {
                    setUpDailyGoal(
                        status.isDailyGoalEnabled,
                        status.todayCompleted,
                        status.streakCount
                    )
                }
            }.attachToPresenter()
    }

    /**
     * The explicit BiFunction type fixes the zip result as a (name, avatarId) pair, which the
     * subscriber destructures.
     */
    private fun userDataZipper(): BiFunction<String, Int, Pair<String, Int>> {
        return BiFunction { userName, avatarId ->
            Pair(userName, avatarId)
        }
    }

    override fun onBackSelected() {
        onView { showLastScreen() }
    }

    override fun onDonateSelected() {
        onView { showDonationsScreen() }
    }

    override fun onEditNameSelected() {
        onView { showEditNameDialog() }
    }

    override fun onChangeAvatarSelected() {
        onView { showAvatarPicker() }
    }

    override fun onShowMeditationHistorySelected() {
        onView { showMeditationHistoryScreen() }
    }

    override fun onShowMeditationDiagramSelected() {
        onView { showMeditationActivityDiagram() }
    }

    override fun onAchievementsButtonSelected() {
        onView { showAchievementsScreen() }
    }

    /**
     * The view shows the name argument itself, not a value read back from the model. On failure
     * the error is only logged and the view is not updated.
     */
    override fun onEditNameDone(name: String) {
        model.saveUserName(name)
            .observeOn(scheduler)
            .subscribe({
                onView { showUserName(name) }
            }, {
                Timber.e(it)
            }).attachToPresenter()
    }
}
