/*
 * Declares the contract for the screen shown once a meditation session ends. The View exposes
 * operations that set status text, checkboxes, quote, duration, badge and notes state. The
 * Presenter, bound to a View through BasePresenter, takes the user's actions. The Model supplies
 * the record save, quote, new badges, last preset, settings flags and theme as RxJava Single or
 * Completable streams.
 */
package com.beldelix.meditationtimer.ui.completed

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.theme.Theme

import io.reactivex.Completable
import io.reactivex.Single

object MeditationCompletedContract {

    interface View {

        fun setMeditationCompleted()

        fun setMeditationClosed()

        fun setMeditationEclipseTime(time: CharSequence)

        fun setUpCheckbox(
            isEnabled: Boolean,
            isChecked: Boolean
        )

        fun showDuration(duration: Long)

        fun showQuote(quote: String, author: String)

        fun toggleQuoteVisibility(isVisible: Boolean)

        fun isAddExtraTimeEnabled(isEnabled: Boolean)

        fun finishMeditation()

        fun showBadge(badge: BadgeViewData)

        fun toggleAddNotesVisibility(isVisible: Boolean)

        fun setUpNoteExists()

        fun setUpNoteEmpty()
    }

    /**
     * onDoneSelected receives the current checked states of the history and extra-time checkboxes.
     * The fragment sends them from both the done button and a back press.
     */
    interface Presenter : BasePresenter<View> {

        fun onDoneSelected(
            save: Boolean,
            addExtraTime: Boolean
        )

        fun onAddNoteSelected()

        fun onSaveRecordToggle(save: Boolean)

        fun onBadgeDismiss()
    }

    /**
     * Each call returns a deferred RxJava type, so the caller chooses the schedulers and
     * subscribes before anything runs.
     */
    interface Model {
        fun saveRecord(
            record: HistoryRecord,
            addExtraTime: Boolean
        ): Completable

        fun loadQuote(): Single<Pair<String, String>>

        fun loadNewBadges(): Single<List<BadgeViewData>>

        fun loadLastMeditationPreset(): Single<PresetWithBells>

        fun isMotivationQuotesEnabled(): Single<Boolean>

        fun isAchievementEnabled(): Single<Boolean>

        fun getTheme(): Single<Theme>
    }
}
