/*
 * Defines the three roles of the profile screen in a model-view-presenter split. The view only
 * renders values and opens other screens, the presenter receives user actions from the view, and
 * the model exposes stored profile data as RxJava sources. Data moves from model streams through
 * the presenter into the view's show and set-up methods. Those methods take display-ready strings
 * for times, session counts and dates rather than raw numbers.
 */
package com.beldelix.meditationtimer.main.start.profile

import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface ProfileContract {

    interface View {
        fun showUserName(name: String)
        fun showAvatar(avatarImageId: Int)
        fun showEditNameDialog()
        fun showAvatarPicker()
        fun showAchievementsScreen()
        /**
         * Hours and minutes arrive as separate preformatted strings; the view only joins them.
         */
        fun showTotalMeditationTime(hours: String, minutes: String)
        fun showMeditationSessions(sessions: String)
        fun showMeditationHistoryScreen()
        fun showMeditationActivityDiagram()
        fun showMeditationActivityStartDate(year: String, month: String)
        fun setUpDailyGoal(enabled: Boolean, completed: Boolean, streak: Int)
        fun showLastScreen()
        fun showDonationsScreen()
    }

    interface Presenter : BasePresenter<View> {
        fun onEditNameSelected()
        fun onEditNameDone(name: String)
        fun onAchievementsButtonSelected()
        fun onShowMeditationHistorySelected()
        fun onShowMeditationDiagramSelected()
        fun onBackSelected()
        fun onChangeAvatarSelected()
        fun onDonateSelected()
    }

    interface Model {
        fun saveUserName(name: String): Completable
        fun getUserName(): Single<String>
        fun getAvatarId(): Single<Int>
        fun loadHistoryRecords(): Single<List<HistoryRecord>>
        /**
         * Takes the list produced by loadHistoryRecords, so callers load the records first and
         * then chain this call to sum them.
         */
        fun loadTotalDuration(records: List<HistoryRecord>): Single<Long>
        /**
         * A Flowable rather than a Single, so the goal status can be emitted more than once over
         * time.
         */
        fun loadDailyGoalStatus(): Flowable<DailyGoalStatus>
    }
}
