/*
 * Shows the daily goal on the start screen and plays a streak-increase animation when one is
 * pending. onViewLoaded reads the goal status and the streak flag on the IO scheduler and handles
 * them on the UI scheduler. With no pending increase the real values go straight to the view.
 * Otherwise showTransition first shows the previous, uncompleted streak and starts the animation.
 * The view then calls back onAnimationEnd, which clears the flag, reloads the status once and
 * shows the real values before calling afterAnimation.
 */
package com.beldelix.meditationtimer.main.start

import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import io.reactivex.Scheduler
import javax.inject.Inject

class ChooseMeditationPresenter @Inject constructor(
    private val model: ChooseMeditationContract.Model,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
) : BasePresenterImpl<ChooseMeditationContract.View>(), ChooseMeditationContract.Presenter {

    override fun onViewLoaded() {
        val disposable =
            model.loadDailyGoalStatus()
                .flatMapSingle { status -> model.isStreakIncreased().map { status to it } }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler).subscribe({ (status, isStreakIncreased) ->
                    onView {
                        // A pending increase defers the real values until the animation finishes.
                        if (isStreakIncreased) {
                            showTransition(status)
                        } else {
                            setUpDailyGoal(
                                status.isDailyGoalEnabled,
                                status.todayCompleted,
                                status.streakCount,
                            )
                        }
                    }
                })
        disposable.attachToPresenter()
    }

    private fun showTransition(dailyGoalStatus: DailyGoalStatus) {
        onView {
            // This shows the state just before the increase so the animation has something to move
            // from; with a streak count of 5 the view first shows 4, uncompleted.
            setUpDailyGoal(
                enabled = true,
                completed = false,
                streak = dailyGoalStatus.streakCount - 1,
            )
            // The view receives onAnimationEnd as a callback, so the rest of the sequence runs
            // only after it reports that the animation ended.
            notifyStreakIncreased(this@ChooseMeditationPresenter::onAnimationEnd)
        }
    }

    private fun onAnimationEnd() {
        val disposable =
            model.removeStreakIncreasedFlag()
                .andThen(model.loadDailyGoalStatus().firstOrError())
                .subscribeOn(ioScheduler).observeOn(uiScheduler)
                .subscribe { status ->
                    onView {
                        setUpDailyGoal(
                            status.isDailyGoalEnabled,
                            status.todayCompleted,
                            status.streakCount,
                        )
                        afterAnimation()
                    }
                }
        disposable.attachToPresenter()
    }
}
