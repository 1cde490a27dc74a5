/*
 * Declares the roles for the start screen: the model exposes the daily goal status stream and a
 * streak-increased flag that can be read and cleared, and the view shows the goal button and
 * animates a streak increase.
 */
package com.beldelix.meditationtimer.main.start

import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

object ChooseMeditationContract {

    interface View {

        fun setUpDailyGoal(enabled: Boolean, completed: Boolean, streak: Int)

        fun notifyStreakIncreased(onAnimationEnd: () -> Unit)

        fun afterAnimation()

    }

    interface Presenter : BasePresenter<View>

    interface Model {

        fun isStreakIncreased(): Single<Boolean>

        fun removeStreakIncreasedFlag(): Completable

        fun loadDailyGoalStatus(): Flowable<DailyGoalStatus>

    }

}
